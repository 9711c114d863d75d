/*
 * Writing from a stream that gives 5000 bytes and then throws IOException must return null from
 * write2SDFromInput rather than a partial file.
 */
package com.prilara.android.utils;

import static org.junit.Assert.assertNull;

import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
	@Test
	public void aStreamThatBreaksMidwayGivesNoFile() {
		InputStream breaks = new InputStream() {
			private int left = 5000;

			@Override
			public int read() throws IOException {
				// The check runs before the decrement, so reads 1 to 5000 return 'a' and read 5001
				// throws.
				if (left-- <= 0) {
					throw new IOException("connection reset");
				}
				return 'a';
			}
		};
		assertNull(FileUtils.write2SDFromInput("download/", "part.jpg", breaks));
	}
}
