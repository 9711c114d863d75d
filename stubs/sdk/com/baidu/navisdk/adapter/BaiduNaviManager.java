// Stand-in for the Baidu navigation SDK's BaiduNaviManager (not the vendor's code): init always succeeds and a route of two or more nodes is always planned; listeners are called on the main looper.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class BaiduNaviManager {
	public interface NaviInitListener {
		void onAuthResult(int status, String msg);

		void initStart();

		void initSuccess();

		void initFailed();
	}

	public interface RoutePlanListener {
		void onJumpToNavigator();

		void onRoutePlanFailed();
	}

	private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();

	public static BaiduNaviManager getInstance() {
		return INSTANCE;
	}

	public void setNativeLibraryPath(String path) {
	}

	public void init(Activity activity, String sdcardRootPath, String appFolderName, NaviInitListener listener, Object ttsCallback) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) {
				listener.initStart();
				listener.onAuthResult(0, "");
				listener.initSuccess();
			}
		});
	}

	public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean isGpsNav, RoutePlanListener listener) {
		boolean planned = nodes != null && nodes.size() > 1;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null && planned) {
				listener.onJumpToNavigator();
			} else if (listener != null) {
				listener.onRoutePlanFailed();
			}
		});
		return planned;
	}
}
