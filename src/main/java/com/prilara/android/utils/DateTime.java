package com.prilara.android.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The current date and time as text.
 */
public class DateTime {
	/** Today as "yyyy-MM-dd". */
	public static String getDateString() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}

	/** Now as "yyyy-MM-dd HH:mm:ss" (it starts with getDateString()). */
	public static String getTimeString() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}
}
