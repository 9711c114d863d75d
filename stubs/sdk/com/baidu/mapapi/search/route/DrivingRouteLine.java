// Stand-in for the Baidu map SDK's DrivingRouteLine (not the vendor's code): the points a driving route passes, start to end.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class DrivingRouteLine {
	private final List<LatLng> points;

	DrivingRouteLine(List<LatLng> points) {
		this.points = points;
	}

	public List<LatLng> getPoints() {
		return points;
	}
}
