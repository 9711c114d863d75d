// Stand-in for the Baidu navigation SDK 2.x RoutePlanObserver (not the vendor's code): watches route planning for an activity; offline data is never missing here.
package com.baidu.navisdk.ui.widget;

import android.app.Activity;

public class RoutePlanObserver {
	public interface IJumpToDownloadListener {
	}

	public RoutePlanObserver(Activity activity, IJumpToDownloadListener listener) {
	}
}
