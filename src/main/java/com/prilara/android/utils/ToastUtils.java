/*
 * Static wrappers that create and immediately show a short or long toast from either a literal
 * string or a string resource.
 */
package com.prilara.android.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	
	public static void toastShort(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Here id is a string resource id resolved by Toast.
	 */
	public static void toastShort(Context context, int id) {
		Toast.makeText(context, id, Toast.LENGTH_SHORT).show();
	}
	
	public static void toastLong(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
	
	public static void toastLong(Context context, int id) {
		Toast.makeText(context, id, Toast.LENGTH_LONG).show();
	}

}
