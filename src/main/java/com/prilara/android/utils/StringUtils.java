package com.prilara.android.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Text helpers for display and input formatting.
 */
public class StringUtils {

	/** Null-safe equality. */
	public static boolean compareStrings(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	public static String removeSubSequence(String text, String sub) {
		return text == null ? null : text.replace(sub, "");
	}

	/**
	 * Splits the text into space-separated groups of the given lengths, the last length repeating
	 * (e.g. {3,4,4}: "13812345678" gives "138 1234 5678"). Spaces already typed are dropped first,
	 * other separators ('-') too unless keepSeparators.
	 */
	public static String getFormatString(String text, int[] groups, boolean keepSeparators) {
		String chars = keepSeparators ? text.replace(" ", "") : text.replaceAll("[\\s-]", "");
		StringBuilder sb = new StringBuilder();
		int pos = 0;
		for (int g = 0; pos < chars.length(); g++) {
			int len = groups[Math.min(g, groups.length - 1)];
			int end = Math.min(pos + Math.max(len, 1), chars.length());
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(chars, pos, end);
			pos = end;
		}
		return sb.toString();
	}

	/** "13812345678" shown as "138 1234 5678". */
	public static String formatPhoneNum(String phone) {
		return phone == null ? "" : getFormatString(phone, new int[] { 3, 4, 4 }, false);
	}

	/** A groupon password shown in groups of four. */
	public static CharSequence grouponPswWrapper(String password) {
		return password == null ? "" : getFormatString(password, new int[] { 4 }, false);
	}

	/** The age in whole years of a "yyyy-M-d" birthday, as "25岁"; "" when it cannot be read. */
	public static CharSequence getAgeFromString(String birthday) {
		try {
			Date date = new SimpleDateFormat("yyyy-M-d", Locale.US).parse(birthday);
			Calendar born = Calendar.getInstance();
			born.setTime(date);
			Calendar now = Calendar.getInstance();
			int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
			if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
					|| (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
					&& now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
				age--;
			}
			return Math.max(age, 0) + "岁";
		} catch (Exception e) {
			return "";
		}
	}

	/** A size in bytes as Formater writes file sizes ("1.50MB"). */
	public static CharSequence formatDataSize(long bytes) {
		return Formater.formatFileSize(bytes);
	}
}
