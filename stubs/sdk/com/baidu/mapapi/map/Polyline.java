// Stand-in for the Baidu map SDK's Polyline (not the vendor's code): a line through map points.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class Polyline extends Overlay {
	List<LatLng> points;
}
