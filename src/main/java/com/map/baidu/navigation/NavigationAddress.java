/*
 * Holds one navigation point for BMapUtil: coordinates, a display name and a description. Until
 * set, the coordinates are 0 and the text fields are null.
 */
package com.map.baidu.navigation;

public class NavigationAddress {

	/**
	 * BMapUtil reads these coordinates as bd09ll and converts them to GCJ-02.
	 */
	private double latitude = 0;	//纬度
	private double longitude = 0;	//经度
	private String name = null;
	private String description = null;
	
	
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	} 
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	
	
}
