/*
 * Draws the user's position and heading on the map and reports taps on it. The constructor turns
 * on the map's location layer. Each setter updates some of the cached latitude, longitude and
 * direction, then pushes all three to the map, so any value not passed keeps its last setting. The
 * getters and the tap callback read the map's current location data rather than the cached fields.
 */
package com.map.baidu.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public class CustomMyLocationOverlay implements BaiduMap.OnMyLocationClickListener{

	private BaiduMap baiduMap = null;
	private MyLocationListener listener = null;
	
	private double latitude = 0;
	private double longitude = 0;
	private float direction = 0;

	public CustomMyLocationOverlay(BaiduMap baiduMap,MyLocationListener listener) {
		this.baiduMap = baiduMap;
		this.listener = listener;
		
		this.baiduMap.setMyLocationEnabled(true);
		// true turns on the direction display, and null keeps the default location icon.
		this.baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, null));
		
	}
	
	
	public float getLocationDataDirection() {

		return baiduMap.getLocationData().direction;
	}

	public double getLocationDataLatitude() {

		return baiduMap.getLocationData().latitude;
	}

	public double getLocationDataLongitude() {
		return baiduMap.getLocationData().longitude;
	}


	public void setMyLocationData(double latitude,double longitude,float direction){
	
		this.latitude = latitude;
		this.longitude = longitude;
		this.direction = direction;

		updateMyLocationData();
	}
	
	public void setMyLocationData(double latitude,double longitude){
		
		this.latitude = latitude;
		this.longitude = longitude;

		updateMyLocationData();
	}
	
	/**
	 * Keeps the cached position: after (30.0, 120.0), a call with 90 pushes 30.0, 120.0 and 90.
	 * Before any position is set, it pushes 0, 0.
	 */
	public void setMyLocationData(float direction) {

		this.direction = direction;

		updateMyLocationData();
	}
	
	/**
	 * A null position is ignored and nothing is pushed.
	 */
	public void setMyLocationData(LatLng lng) {
		if(lng != null){
			this.latitude = lng.latitude;
			this.longitude = lng.longitude;
			updateMyLocationData();
		}
	}
	
	
	private void updateMyLocationData() {

		baiduMap.setMyLocationData(new MyLocationData.Builder()
				.latitude(latitude).longitude(longitude)
				.direction(direction).build());
	}
	
	
	public void onDestroy(){
		
	}
	
	
	public interface MyLocationListener{
		public void onMyLocationClick(double latitude,double longitude,float direction);
	}


	@Override
	public boolean onMyLocationClick() {
		
		// The reported values come from the map, so they match what was last pushed through
		// updateMyLocationData.
		if(listener != null){
			listener.onMyLocationClick(getLocationDataLatitude(), 
					getLocationDataLongitude(), 
					getLocationDataDirection());
		}
		return false;
	}
	
	
	
	
}
