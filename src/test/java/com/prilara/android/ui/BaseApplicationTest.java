/*
 * Checks under Robolectric that the application the runtime creates is the same object
 * BaseApplication.getInstance returns, and that its cityCodeMap, filled at start, maps the codes
 * "340" and "131" to their city names.
 */
package com.prilara.android.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

	@Test
	public void startLoadsTheCityCodesOfTheCityFile() {
		BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
		assertEquals(app, BaseApplication.getInstance());
		assertEquals("深圳市", app.cityCodeMap.get("340"));
		assertEquals("北京市", app.cityCodeMap.get("131"));
	}
}
