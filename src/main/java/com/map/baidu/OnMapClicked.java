/*
 * Turns plain map taps into GeoPoint callbacks for a listener; taps on map labels are not
 * forwarded.
 */
package com.map.baidu;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.map.baidu.utils.GeoPoint;

public class OnMapClicked implements BaiduMap.OnMapClickListener {
	public interface BaiduMapClickedListener {
		public void onMapMapClicked(GeoPoint geoPoint);
	}

	private BaiduMapClickedListener listener;

	public OnMapClicked(BaiduMapClickedListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onMapPoiClick(MapPoi mapPoi) {
		return false;
	}

	@Override
	public void onMapClick(LatLng point) {
		// Nothing happens if no listener was given.
		if (listener != null) {
			listener.onMapMapClicked(new GeoPoint(point));
		}
	}

}
