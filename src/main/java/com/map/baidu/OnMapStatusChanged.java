/*
 * Adapts the Baidu map's three-phase status callback to a one-method listener. Start and
 * in-between updates are dropped, and only the final MapStatus of each change reaches the
 * listener.
 */
package com.map.baidu;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

/**
 * Forwards only the end of a map status change (pan/zoom finished) to the listener.
 */
public class OnMapStatusChanged implements BaiduMap.OnMapStatusChangeListener {
	public interface BaiduMapStatusChangeListener {
		public void onMapStatusChangeFinish(MapStatus mapStatus);
	}

	private BaiduMapStatusChangeListener listener;

	public OnMapStatusChanged(BaiduMapStatusChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onMapStatusChangeStart(MapStatus mapStatus) {
	}

	@Override
	public void onMapStatusChange(MapStatus mapStatus) {
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus mapStatus) {
		// A null listener is allowed; the finish event is then ignored.
		if (listener != null) {
			listener.onMapStatusChangeFinish(mapStatus);
		}
	}
}
