package com.prilara.android.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Reads single attributes of a layout tag, for custom views that pass them on to their children.
 */
public class AttrsUtils {
	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
	private static final String AUTO_NS = "http://schemas.android.com/apk/res-auto";

	/** An android: attribute as written in the compiled layout ("@<id>" for a reference), or null. */
	public static String getAttrs(Context context, AttributeSet attrs, String name) {
		return attrs == null ? null : attrs.getAttributeValue(ANDROID_NS, name);
	}

	/** An android: attribute as text, a string reference resolved; null when absent. */
	public static String getStringFromSystemAttrs(Context context, AttributeSet attrs, String name) {
		return readString(context, attrs, ANDROID_NS, name);
	}

	/** An app attribute as text, a string reference resolved; null when absent. */
	public static String getStringFromCustomAttrs(Context context, AttributeSet attrs, String name) {
		String value = readString(context, attrs, AUTO_NS, name);
		return value != null ? value
				: readString(context, attrs, "http://schemas.android.com/apk/res/" + context.getPackageName(), name);
	}

	private static String readString(Context context, AttributeSet attrs, String ns, String name) {
		if (attrs == null) {
			return null;
		}
		int resId = attrs.getAttributeResourceValue(ns, name, 0);
		if (resId != 0) {
			try {
				return context.getString(resId);
			} catch (Exception e) {
				// not a string resource: fall back to the raw value
			}
		}
		return attrs.getAttributeValue(ns, name);
	}
}
