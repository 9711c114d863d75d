// Stand-in for the Baidu navigation SDK 2.x BNavigator (not the vendor's code): the guide view is a plain frame around the map view; Back tells the listener to leave.
package com.baidu.navisdk.ui.routeguide;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.nplatform.comapi.map.MapGLSurfaceView;

public class BNavigator {
	private static BNavigator instance;
	private IBNavigatorListener listener;

	public static BNavigator getInstance() {
		if (instance == null) {
			instance = new BNavigator();
		}
		return instance;
	}

	public static void destory() {
		instance = null;
	}

	public View init(Activity activity, Bundle extras, MapGLSurfaceView mapView) {
		FrameLayout frame = new FrameLayout(activity);
		if (mapView.getParent() != null) {
			((ViewGroup) mapView.getParent()).removeView(mapView);
		}
		frame.addView(mapView);
		return frame;
	}

	public void setListener(IBNavigatorListener listener) {
		this.listener = listener;
	}

	public void startNav() {
	}

	public void resume() {
	}

	public void pause() {
	}

	public void onConfigurationChanged(Configuration config) {
	}

	public void onBackPressed() {
		if (listener != null) {
			listener.onPageJump(0, null);
		}
	}
}
