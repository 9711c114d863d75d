/*
 * Holds push-message constants and small helpers. It reads one manifest meta-data value, stores a
 * bind flag under "bind_flag" and a log text under "log_text" in the default SharedPreferences,
 * and splits a comma-separated tag string. Each getter and setter pair shares its key, so a value
 * written by setBind or setLogText is what hasBind or getLogText reads back.
 */
package com.prilara.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class PushUtils {

	public static final String RESPONSE_ERRCODE = "errcode";

	public static final String RESPONSE_CONTENT = "content";

	public static final String RESPONSE_METHOD = "method";

	protected static final String EXTRA_ACCESS_TOKEN = "access_token";

	public static String logStringCache = "";

	/*
	 * 我们在自定义消息时，通常会加入一个功能字段，表示这条消息所述的是什么功能。
	 */
	public static final String PUSH_FUNC_FIELD = "push_func";
	public static final int NEW_NOTIFICATION = 0;
	// 新消息
	public static final int NEW_MESSAGE = 1;
	public static final int NEW_USER_REQUEST = 2;
	public static final int USER_REQUEST_APPROAL = 3;
	// 强制退出
	public static final int FORCE_LOG_OUT = 4;

	protected static final String ACTION_LOGIN = "com.baidu.pushdemo.action.LOGIN";

	public static final String ACTION_MESSAGE = "com.baiud.pushdemo.action.MESSAGE";

	public static final String ACTION_RESPONSE = "bccsclient.action.RESPONSE";

	public static final String ACTION_SHOW_MESSAGE = "bccsclient.action.SHOW_MESSAGE";

	public static final String EXTRA_MESSAGE = "message";

	public static final String TAG = "PushUtilsActivity";

	public static String getMetaValue(Context context, String metaKey) {
		Bundle metaData = null;
		String apiKey = null;
		// Returns null for a null argument, and also when the package isn't found (that exception
		// is swallowed), when there is no meta-data, or when the key is absent.
		if (context == null || metaKey == null) {
			return null;
		}
		try {
			// Without GET_META_DATA, ApplicationInfo.metaData is left null.
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (null != ai) {
				metaData = ai.metaData;
			}
			if (null != metaData) {
				// Bundle.getString yields null when the manifest value isn't a String, for example
				// a purely numeric value.
				apiKey = metaData.getString(metaKey);
			}
		} catch (PackageManager.NameNotFoundException e) {

		}
		return apiKey;
	}

	public static boolean hasBind(Context context) {
		String flag = PreferenceManager.getDefaultSharedPreferences(context).getString("bind_flag", "");
		// Only "ok", in any letter case, counts as bound; a missing key reads as "" and gives
		// false.
		if ("ok".equalsIgnoreCase(flag)) {
			return true;
		}
		return false;
	}

	public static void setBind(Context context, boolean flag) {
		// Passing false stores "not" rather than removing the key.
		String flagStr = "not";
		if (flag) {
			flagStr = "ok";
		}
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString("bind_flag", flagStr);
		// commit writes synchronously before returning.
		editor.commit();
	}

	public static List<String> getTagsList(String originalText) {
		// Null or empty input gives null, not an empty list.
		if (originalText == null || originalText.equals("")) {
			return null;
		}
		List<String> tags = new ArrayList<String>();
		int indexOfComma = originalText.indexOf(',');
		String tag;
		// Empty pieces are kept and nothing is trimmed: "a,b,,c" gives [a, b, "", c], and "a,"
		// gives [a, ""].
		while (indexOfComma != -1) {
			tag = originalText.substring(0, indexOfComma);
			tags.add(tag);

			originalText = originalText.substring(indexOfComma + 1);
			indexOfComma = originalText.indexOf(',');
		}

		// The remainder after the last comma, or the whole text when there is no comma, is always
		// added.
		tags.add(originalText);
		return tags;
	}

	public static String getLogText(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("log_text", "");
	}

	public static void setLogText(Context context, String text) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString("log_text", text);
		editor.commit();

	}
}
