package com.prilara.android.utils;

import java.security.MessageDigest;

/**
 * Hex MD5 digests of UTF-8 text.
 */
public class MD5 {
	/** 32 lower-case hex digits. */
	public static String getMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The middle 16 hex digits of getMD5. */
	public static String getMD5_16(String text) {
		return getMD5(text).substring(8, 24);
	}
}
