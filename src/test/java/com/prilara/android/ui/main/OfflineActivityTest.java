/*
 * Follows offline map downloads row by row on the offline screen. Each row's city, state and
 * progress texts are read as one string, and its buttons are pressed with raw touch events. The
 * main looper is run one task at a time to stop a download at 50%. Download state outlives the
 * activity: a screen opened again still shows a download paused halfway. Each test deletes what it
 * downloaded.
 */
package com.prilara.android.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prilara.android.AppTestCase;
import com.prilara.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Offline city maps from Settings; each row follows its download as it starts, pauses, finishes and is deleted. */
public class OfflineActivityTest extends AppTestCase {

	/**
	 * Sends a down and an up event at the same point, 50 ms apart. The isShown check makes sure
	 * only a visible button is pressed.
	 */
	private static void lift(View row, int id) {
		View button = row.findViewById(id);
		assertTrue(button.isShown());
		long t = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/**
	 * Gives "city state", and adds the progress text only when it is shown. A waiting row has two
	 * parts, while a row at 50% has three.
	 */
	private static String state(View row) {
		return ((TextView) row.findViewById(R.id.offline_city)).getText() + " " + ((TextView) row.findViewById(R.id.offline_state)).getText()
				+ (row.findViewById(R.id.offline_download_state).isShown() ? " " + ((TextView) row.findViewById(R.id.offline_download_state)).getText() : "");
	}

	@Test
	public void downloadsStartPauseFinishAndAreDeleted() {
		SettingsActivity settings = open(SettingsActivity.class);
		settings.findViewById(R.id.btn_offline_map).performClick();
		OfflineActivity offline = (OfflineActivity) follow(settings);
		View shenzhen = ((LinearLayout) offline.findViewById(R.id.offline_default_city)).getChildAt(0);
		assertEquals("深圳市 (未下载)", state(shenzhen));
		assertTrue(((TextView) shenzhen.findViewById(R.id.offline_size)).getText().length() > 0);
		ListView others = offline.findViewById(R.id.offline_other_lv);
		// The other-city list holds three rows. Its adapter items are the row views themselves.
		assertEquals(3, others.getAdapter().getCount());
		assertEquals("北京市 (未下载)", state((View) others.getAdapter().getItem(0)));
		assertEquals("广州市 (未下载)", state((View) others.getAdapter().getItem(2)));

		lift(shenzhen, R.id.offline_fl_download);
		assertEquals("深圳市 (等待下载)", state(shenzhen));
		// Runs one main-looper task at a time, at most 50, so the loop stops as soon as the
		// waiting text is gone. Draining everything would run the download to its end.
		for (int i = 0; i < 50 && state(shenzhen).contains("等待"); i++) {
			shadowOf(Looper.getMainLooper()).runOneTask(); // until the first half arrives
		}
		assertEquals("深圳市 (正在下载) (正在下载...50%)", state(shenzhen));
		lift(shenzhen, R.id.offline_fl_pause);
		settle(200);
		assertEquals("深圳市 (已暂停) (已下载...50%)", state(shenzhen));

		// Pressing download on a paused row resumes it, and it finishes within the settle.
		lift(shenzhen, R.id.offline_fl_download); // continue
		settle(200);
		assertEquals("深圳市 (已下载)", state(shenzhen));

		lift(shenzhen, R.id.offline_fl_delete);
		settle(200);
		assertEquals("深圳市 (未下载)", state(shenzhen));
		// After deletion the download button is visible again, so the row can be downloaded anew.
		assertTrue(shenzhen.findViewById(R.id.offline_fl_download).isShown());
	}

	@Test
	public void startingAnotherCityPausesTheOneDownloading() {
		OfflineActivity offline = open(OfflineActivity.class);
		View shenzhen = ((LinearLayout) offline.findViewById(R.id.offline_default_city)).getChildAt(0);
		View beijing = (View) ((ListView) offline.findViewById(R.id.offline_other_lv)).getAdapter().getItem(0);
		lift(shenzhen, R.id.offline_fl_download);
		for (int i = 0; i < 50 && state(shenzhen).contains("等待"); i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		// Starting a second city pauses the first at its 50% and lets the second run to
		// completion.
		lift(beijing, R.id.offline_fl_download);
		settle(200);
		assertEquals("深圳市 (已暂停) (已下载...50%)", state(shenzhen));
		assertEquals("北京市 (已下载)", state(beijing));

		lift(beijing, R.id.offline_fl_delete);
		lift(shenzhen, R.id.offline_fl_delete);
		settle(200);
		assertEquals("北京市 (未下载)", state(beijing));
		assertEquals("深圳市 (未下载)", state(shenzhen));
	}

	@Test
	public void leavingTheScreenPausesTheDownload() {
		ActivityController<OfflineActivity> screen = Robolectric.buildActivity(OfflineActivity.class).setup();
		View beijing = (View) ((ListView) screen.get().findViewById(R.id.offline_other_lv)).getAdapter().getItem(0);
		lift(beijing, R.id.offline_fl_download);
		for (int i = 0; i < 50 && state(beijing).contains("等待"); i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		// Destroying the screen mid-download pauses it. The new screen then reads that saved
		// state.
		screen.pause().stop().destroy();
		settle(200);
		OfflineActivity again = open(OfflineActivity.class);
		View later = (View) ((ListView) again.findViewById(R.id.offline_other_lv)).getAdapter().getItem(0);
		assertEquals("北京市 (已暂停) (已下载...50%)", state(later));
		lift(later, R.id.offline_fl_delete);
		settle(200);
	}
}
