// Stand-in for the Umeng update SDK's UmengUpdateAgent (not the vendor's code): every check answers UpdateStatus.No ("no update") to the registered listener, posted on the main Looper.
package com.umeng.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class UmengUpdateAgent {
	private static UmengUpdateListener updateListener;

	public static void setDefault() {
		updateListener = null;
	}

	// Popup, Wi-Fi-only, UI style and download settings matter only for an update, which never comes.
	public static void setUpdateAutoPopup(boolean popup) {
	}

	public static void setUpdateOnlyWifi(boolean wifi) {
	}

	public static void setUpdateUIStyle(int style) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void setDownloadListener(UmengDownloadListener listener) {
	}

	public static void update(Context context) {
		check();
	}

	public static void forceUpdate(Context context) {
		check();
	}

	public static void silentUpdate(Context context) {
		check();
	}

	// Only reached with an UpdateStatus.Yes answer, which this stand-in never gives.
	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}

	public static void startInstall(Context context, File file) {
		context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	private static void check() {
		final UmengUpdateListener listener = updateListener;
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					listener.onUpdateReturned(UpdateStatus.No, null);
				}
			});
		}
	}
}
