package com.prilara.android.utils;

import java.util.regex.Pattern;

/**
 * Checks the forms of the account names a user can log in with.
 */
public class FormatChecker {
	private static final Pattern CELL_PHONE = Pattern.compile("^1\\d{10}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	/** The app's own account numbers: "w" followed by digits, as registration makes them. */
	private static final Pattern WEIZHU_NUM = Pattern.compile("^w\\d+$");

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean isCellPhoneNumber(String text) {
		return text != null && CELL_PHONE.matcher(text).matches();
	}

	public static boolean isPhoneNumber(String text) {
		return isCellPhoneNumber(text);
	}

	public static boolean isEmail(String text) {
		return text != null && EMAIL.matcher(text).matches();
	}

	public static boolean isWeizhuNum(String text) {
		return text != null && WEIZHU_NUM.matcher(text).matches();
	}
}
