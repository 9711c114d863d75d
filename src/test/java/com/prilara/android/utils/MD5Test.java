/*
 * Checks known MD5 hex digests, and that getMD5_16 gives characters 8 to 23 of the full digest.
 */
package com.prilara.android.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MD5Test {
	@Test
	public void knownDigests() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.getMD5("abc"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5.getMD5(""));
		assertEquals("3cd24fb0d6963f7d", MD5.getMD5_16("abc"));
		assertEquals(MD5.getMD5("3cd24fb0d6963f7d"), MD5.getMD5(MD5.getMD5_16("abc")));
	}
}
