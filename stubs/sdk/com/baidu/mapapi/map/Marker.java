// Stand-in for the Baidu map SDK's Marker (not the vendor's code): an icon at a map point.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
	LatLng position;
	BitmapDescriptor icon;
}
