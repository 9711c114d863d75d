/*
 * Once the map finishes loading, centers it on a stored point and then adjusts the zoom to the
 * stored list of points, both supplied at construction.
 */
package com.map.baidu;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.map.baidu.utils.BaiduMapUtils;

import java.util.ArrayList;

public class OnMapLoadFinished  implements BaiduMap.OnMapLoadedCallback{

	private BaiduMap map;
	private LatLng center;
	private ArrayList<LatLng> points;
	
	public OnMapLoadFinished(BaiduMap map, LatLng center, ArrayList<LatLng> points) {
		this.center = center;
		this.points = points;
		this.map = map;
	}

	@Override
	public void onMapLoaded() {
		// Centering runs before the zoom to the points' span.
		BaiduMapUtils.animateTo(map, center);
		BaiduMapUtils.zoomToSpan(map, this.points);
	}
}
