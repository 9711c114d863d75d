// Stand-in for the Baidu location SDK's BDLocation (not the vendor's code): one location report.
package com.baidu.location;

/**
 * Unlike the Baidu SDK class, only latitude and longitude have public setters here, so the other
 * fields keep their defaults (0 or null) unless code in this package sets them.
 */
public class BDLocation implements Cloneable {
	double latitude, longitude, altitude;
	float radius, direction, speed;
	int locType, operators, satelliteNumber;
	String coorType, time, addrStr, province, city, cityCode, district, street, streetNumber, floor, networkLocationType;

	BDLocation copy() {
		try {
			return (BDLocation) clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getAltitude() {
		return altitude;
	}

	public float getRadius() {
		return radius;
	}

	public float getDirection() {
		return direction;
	}

	public float getSpeed() {
		return speed;
	}

	public int getLocType() {
		return locType;
	}

	public int getOperators() {
		return operators;
	}

	public int getSatelliteNumber() {
		return satelliteNumber;
	}

	public String getCoorType() {
		return coorType;
	}

	public String getTime() {
		return time;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}

	public String getFloor() {
		return floor;
	}

	public String getNetworkLocationType() {
		return networkLocationType;
	}
}
