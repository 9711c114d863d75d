/*
 * Turns a Baidu map SDK broadcast into the application's init-success flag. The two known error
 * actions are logged and count as failure, and any other action counts as success.
 */
package com.prilara.android.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.prilara.android.ui.BaseApplication;

/**
 * 百度地图初始化消息广播
 * 
 */
public class BaiduMapReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean success = false;
		String action = intent.getAction();
		if (action.equals("permission check error")) {
			Log.i("init_BaiduMap_SDK", "key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置");
		} else if (action.equals("network error")) {
			Log.i("init_BaiduMap_SDK", "网络出错");
		} else {
			// Any action other than the two error strings is taken as success.
			success = true;
		}
		// The flag is written only while the application instance exists, so a broadcast that
		// arrives without one changes nothing.
		if (BaseApplication.getInstance() != null) {
			BaseApplication.getInstance().isBaiduInitSuccess = success;
		}
	}

}
