// Stand-in for the Baidu navigation SDK 2.x BaiduNaviManager (not the vendor's code): makes the navigation map view.
package com.baidu.navisdk;

import android.app.Activity;

import com.baidu.nplatform.comapi.map.MapGLSurfaceView;

public class BaiduNaviManager {
	private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();
	private MapGLSurfaceView mapView;

	public static BaiduNaviManager getInstance() {
		return INSTANCE;
	}

	public MapGLSurfaceView createNMapView(Activity activity) {
		mapView = new MapGLSurfaceView(activity);
		return mapView;
	}

	public void destroyNMapView() {
		mapView = null;
	}
}
