/*
 * Holds the app's one shared record of the latest location fix from the location SDK.
 * updateLocation copies every field from a BDLocation, then lets the manual coordinates and
 * precision from ApplicationContext replace the fix's values. It sets hasData once a fix with
 * positive coordinates arrives. Until the first update, latitude and longitude keep their defaults
 * and realtimeGeoPoint is (-1, -1). Only creation of the instance is synchronized; the fields
 * themselves are read and written without locking.
 */
package com.map.baidu;

import com.baidu.location.BDLocation;
import com.map.baidu.utils.GeoPoint;
import com.prilara.android.bean.ApplicationContext;

public class MyLocation {

	// 单例中使用的对象
	private static volatile MyLocation instance = null;
	/**
	 * Monitor for the double-checked creation in getInstance.
	 */
	private static Object lock = new Object();

	/**
	 * 当前位置的初始默认值（设置为定位功能，无法启动时的默认位置）
	 */
	private double latitude = 39.920000;
	private double longitude = 116.460000;

	private String cityCode;// 所在城市的城市代码
	private String city;// 当前所在城市
	private String addrStr;// 当前城市的详细地址
	private String adUrl;// 广告网址
	private double altitude;
	private String coorType;// 百度定位SDK坐标系类型
	private float direction = 0;// 位置方向
	private String district;// 所在行政区
	private String floor;// 当前位置所在楼层
	private int locType;// 定位结果码
	private String networkLocationType;
	private int operators;// 运营商信息
	private String province;
	private float radius;// 半径
	private int satelliteNumber;// 用于用户所在GPS的卫星数量
	private float speed;// 速度
	private String street;// 街道
	private String streetNumber;// 街道门牌号
	private String time;// 定位时间

	/**
	 * 用来表示真实的定位点坐标，尚未更新定位时为（-1，-1）
	 */
	private GeoPoint realtimeGeoPoint = new GeoPoint(-1.0, -1.0);
	/**
	 * 用来表示定位是否有数据
	 */
	private boolean hasData = false;

	/**
	 * Private, so getInstance is the only way to obtain the object.
	 */
	private MyLocation() {

	}

	// 获取单例对象
	public static MyLocation getInstance() {
		// The outer check skips locking once the instance exists. The inner check, together with
		// the volatile field, keeps two racing threads from each creating one.
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new MyLocation();
				}
			}
		}
		return instance;
	}

	/**
	 * 提供是否深圳的判断
	 */
	public boolean isShenzhen() {
		// Also returns true when cityCode is null, which is the case before any update or when a
		// fix carries no code; otherwise the code must equal "340" exactly.
		if (getCityCode() == null || getCityCode().equals("340")) {
			return true;
		} else {
			return false;
		}
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCityCode() {
		return cityCode;
	}

	/**
	 * Values set through these setters last only until the next updateLocation overwrites them.
	 */
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public void setAddrStr(String addrStr) {
		this.addrStr = addrStr;
	}

	public String getAdUrl() {
		return adUrl;
	}

	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}

	public double getAltitude() {
		return altitude;
	}

	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	public String getCoorType() {
		return coorType;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public float getDirection() {
		return direction;
	}

	public void setDirection(float direction) {
		this.direction = direction;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public int getLocType() {
		return locType;
	}

	public void setLocType(int locType) {
		this.locType = locType;
	}

	public String getNetworkLocationType() {
		return networkLocationType;
	}

	public void setNetworkLocationType(String networkLocationType) {
		this.networkLocationType = networkLocationType;
	}

	public int getOperators() {
		return operators;
	}

	public void setOperators(int operators) {
		this.operators = operators;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public int getSatelliteNumber() {
		return satelliteNumber;
	}

	public void setSatelliteNumber(int satelliteNumber) {
		this.satelliteNumber = satelliteNumber;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}

	public void setStreetNumber(String streetNumber) {
		this.streetNumber = streetNumber;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * updateLocation replaces this object rather than changing it, so a reference held by a caller
	 * keeps the older point.
	 */
	public GeoPoint getRealtimeGeoPoint() {
		return realtimeGeoPoint;
	}

	/**
	 * Once true it stays true, because updateLocation never sets it back to false.
	 */
	public boolean getHasData() {
		return hasData;
	}

	/**
	 * A null fix changes nothing and returns false; any other fix returns true.
	 */
	public boolean updateLocation(BDLocation sBDLocation) {
		if (sBDLocation == null) {
			return false;
		}
		// Built from the raw fix first; the manual override below may replace it.
		this.realtimeGeoPoint = new GeoPoint(sBDLocation.getLatitude(), sBDLocation.getLongitude());
		this.addrStr = sBDLocation.getAddrStr();
		this.altitude = sBDLocation.getAltitude();
		this.city = sBDLocation.getCity();
		this.cityCode = sBDLocation.getCityCode();
		this.coorType = sBDLocation.getCoorType();
		this.direction = sBDLocation.getDirection();
		this.district = sBDLocation.getDistrict();
		this.floor = sBDLocation.getFloor();
		this.latitude = sBDLocation.getLatitude();
		this.locType = sBDLocation.getLocType();
		this.longitude = sBDLocation.getLongitude();
		this.networkLocationType = sBDLocation.getNetworkLocationType();
		this.operators = sBDLocation.getOperators();
		this.province = sBDLocation.getProvince();
		this.radius = sBDLocation.getRadius();
		this.satelliteNumber = sBDLocation.getSatelliteNumber();
		this.speed = sBDLocation.getSpeed();
		this.street = sBDLocation.getStreet();
		this.streetNumber = sBDLocation.getStreetNumber();
		this.time = sBDLocation.getTime();
		// While the manual location from Settings is on, its coordinates and precision replace the fix's.
		if (ApplicationContext.getInstance().getPersistentLoc()) {
			this.latitude = ApplicationContext.getInstance().getPersistentLatitude();
			this.longitude = ApplicationContext.getInstance().getPersistentLongitude();
			this.realtimeGeoPoint = new GeoPoint(this.latitude, this.longitude);
		}
		// Independent of the coordinate override: precision can be replaced while the fix's
		// coordinates are kept.
		if (ApplicationContext.getInstance().getPersistentPrecision()) {
			this.radius = (float) ApplicationContext.getInstance().getPersistentPrecisionNum();
		}
		// Tests the raw fix, not the overridden values, and needs both coordinates above zero:
		// (39.9, 116.4) sets hasData, while (0, 0) or any negative value leaves it unchanged.
		if (sBDLocation.getLatitude() > 0 && sBDLocation.getLongitude() > 0) {
			this.hasData = true;
		}
		return true;
	}

}
