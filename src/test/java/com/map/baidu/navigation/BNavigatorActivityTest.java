/*
 * Opens station 1002's detail screen and waits until its name, loaded from the server, shows. It
 * then presses Go and follows the screen this started, checking that it is the navigator and that
 * Back finishes it.
 */
package com.map.baidu.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.ui.refuel.GasStationDetailActivity;
import com.prilara.android.ui.refuel.GasStationDetailActivityTest;

import org.junit.Test;

/** "Go" on a station plans the route through the navigation SDK and opens the guidance, which Back ends. */
public class BNavigatorActivityTest extends AppTestCase {

	@Test
	public void goOnAStationOpensTheGuidanceUntilBack() {
		GasStationDetailActivity detail = GasStationDetailActivityTest.openDetail(1002);
		assertTrue(await(() -> texts(detail).contains("中石油华强北站")));
		detail.findViewById(R.id.gas_station_detail_btn_go).performClick();
		// Running the main looper for 300 ms lets the guidance screen's start be recorded before
		// follow looks for it. Otherwise follow fails its assertion.
		settle(300);
		Activity guide = follow(detail);
		assertEquals(BNavigatorActivity.class, guide.getClass());
		assertFalse(guide.isFinishing());
		guide.onBackPressed();
		assertTrue(guide.isFinishing());
	}
}
