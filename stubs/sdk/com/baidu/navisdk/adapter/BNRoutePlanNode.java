// Stand-in for the Baidu navigation SDK's BNRoutePlanNode (not the vendor's code): a route point with name and description.
package com.baidu.navisdk.adapter;

public class BNRoutePlanNode {
	public enum CoordinateType {
		GCJ02
	}

	final double longitude, latitude;
	final String name, description;
	final CoordinateType coordinateType;

	public BNRoutePlanNode(double longitude, double latitude, String name, String description, CoordinateType coordinateType) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.name = name;
		this.description = description;
		this.coordinateType = coordinateType;
	}
}
