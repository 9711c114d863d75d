/*
 * Sets a manual location override from Settings and checks the values stored in the app's private
 * "prilara" preferences. Precision is stored as a float string and coordinates as they were typed.
 * A preset button writes fixed coordinates, and auto clears both override flags. The next location
 * fix reports the stored place. Input that is not a number writes no key.
 */
package com.prilara.android.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.map.baidu.MyLocation;
import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The manual location override from Settings stores coordinates, accuracy, a preset or auto in the app's preferences. */
public class SetLocationActivityTest extends AppTestCase {

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("prilara", Context.MODE_PRIVATE);
	}

	private static SetLocationActivity openFromSettings() {
		SettingsActivity settings = open(SettingsActivity.class);
		settings.findViewById(R.id.btn_setlocation).performClick();
		return (SetLocationActivity) follow(settings);
	}

	@Test
	public void coordinatesAccuracyPresetAndAutoAreStored() {
		SetLocationActivity screen = openFromSettings();
		assertTrue(texts(screen).contains("当前定位精度为:"));
		((EditText) screen.findViewById(R.id.input_precision)).setText("35");
		screen.findViewById(R.id.confirm_use_precision).performClick();
		assertEquals("已设置定位精度为35.0米", lastToast());
		// The 35 typed is parsed as a number and stored and shown as "35.0".
		assertTrue(prefs().getBoolean("use_persistent_precision", false));
		assertEquals("35.0", prefs().getString("persistent_precision", ""));
		((EditText) screen.findViewById(R.id.input_lat)).setText("22.54");
		((EditText) screen.findViewById(R.id.input_log)).setText("114.05");
		screen.findViewById(R.id.confirm_use).performClick();
		// Confirming valid coordinates closes the screen. Coordinates are stored as the typed
		// strings, not reformatted.
		assertTrue(screen.isFinishing());
		assertTrue(prefs().getBoolean("use_persistent_location", false));
		assertEquals("22.54", prefs().getString("persistent_latitude", ""));
		assertEquals("114.05", prefs().getString("persistent_longitude", ""));
		// Starting the location service makes the next fix report the stored coordinates. The
		// check allows an error of 1e-9.
		ApplicationContext.getInstance().getLocationService().startService(); // the next fix gives the place set here
		assertTrue(await(() -> MyLocation.getInstance().getHasData()));
		assertEquals(22.54, MyLocation.getInstance().getLatitude(), 1e-9);
		assertEquals(114.05, MyLocation.getInstance().getLongitude(), 1e-9);

		SetLocationActivity again = openFromSettings();
		assertTrue(texts(again).contains("当前定位精度为:35.0米"));
		again.findViewById(R.id.btn_jc).performClick();
		assertEquals("已设置定位至机场", lastToast());
		assertEquals("22.629876", prefs().getString("persistent_latitude", ""));
		assertEquals("113.825988", prefs().getString("persistent_longitude", ""));

		openFromSettings().findViewById(R.id.btn_autolocation).performClick();
		// The default here is true, so the assertion passes only if false was actually written.
		assertFalse(prefs().getBoolean("use_persistent_location", true));
		assertFalse(prefs().getBoolean("use_persistent_precision", true));
	}

	@Test
	public void aValueThatIsNoNumberStoresNothing() {
		SetLocationActivity screen = openFromSettings();
		((EditText) screen.findViewById(R.id.input_lat)).setText("北纬22度");
		((EditText) screen.findViewById(R.id.input_log)).setText("114.05");
		screen.findViewById(R.id.confirm_use).performClick();
		assertFalse(screen.isFinishing());
		// Checking contains rather than reading a value shows that no key was written at all.
		assertFalse(prefs().contains("use_persistent_location"));
		((EditText) screen.findViewById(R.id.input_precision)).setText("");
		screen.findViewById(R.id.confirm_use_precision).performClick();
		assertFalse(prefs().contains("use_persistent_precision"));
	}
}
