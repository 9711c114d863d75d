package com.prilara.android.utils;

import android.content.Context;

/**
 * The installed app's version.
 */
public class VersionManager {
	/** The versionCode of this package, 0 when it cannot be read. */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
}
