/*
 * Checks the first-run path of StartupActivity: after the splash wait it starts GuideActivity,
 * whose start button on the last page opens RefuelActivity and clears the first-run flag. A second
 * launch then skips the guide. The flag lives in the first_pref preferences under a key built from
 * the release version name, so each version has its own flag.
 */
package com.prilara.android.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.ui.refuel.RefuelActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The first launch of a version shows the guide, whose start button opens the map; the next one goes straight there. */
public class StartupActivityTest extends AppTestCase {

	/**
	 * The key is the release version name followed by isFirstIn.
	 */
	private static String firstRunKey() {
		return ApplicationContext.getInstance().getReleaseVersionName() + "isFirstIn";
	}

	@Test
	public void firstLaunchShowsTheGuideAndTheNextGoesToTheMap() {
		StartupActivity splash = open(StartupActivity.class);
		// The splash only moves on after time has passed, so the test advances it before following
		// the started activity.
		settle(3500);
		Activity guide = follow(splash);
		assertEquals(GuideActivity.class, guide.getClass());

		ViewPager pager = guide.findViewById(R.id.vp_pager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		settle(500);
		View start = null;
		// The pager holds more than one page as children, so the start button is taken from
		// whichever child has it visible. If none does, start stays null and the click below
		// fails.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View candidate = pager.getChildAt(i).findViewById(R.id.guide_start);
			if (candidate != null && candidate.getVisibility() == View.VISIBLE) {
				start = candidate;
			}
		}
		start.performClick();
		assertEquals(RefuelActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
		// Reads false once the guide is done; the default true stands for a first launch.
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", Context.MODE_PRIVATE)
				.getBoolean(firstRunKey(), true));

		StartupActivity again = open(StartupActivity.class);
		settle(3500);
		assertEquals(RefuelActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}
}
