// Stand-in for the Baidu navigation SDK's BNRouteGuideManager (not the vendor's code): the guide view is a plain view; Back ends the guidance.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

public class BNRouteGuideManager {
	public interface OnNavigationListener {
		void onNaviGuideEnd();

		void notifyOtherAction(int actionType, int arg1, int arg2, Object obj);
	}

	private static final BNRouteGuideManager INSTANCE = new BNRouteGuideManager();
	private OnNavigationListener listener;

	public static BNRouteGuideManager getInstance() {
		return INSTANCE;
	}

	public View onCreate(Activity activity, OnNavigationListener listener) {
		this.listener = listener;
		return new View(activity);
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
		listener = null;
	}

	public void onConfigurationChanged(Configuration config) {
	}

	public void onBackPressed(boolean showExitDialog) {
		OnNavigationListener l = listener;
		listener = null;
		if (l != null) {
			l.onNaviGuideEnd();
		}
	}
}
