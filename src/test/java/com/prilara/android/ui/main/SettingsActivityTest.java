/*
 * Drives SettingsActivity through Robolectric, reaching it from PersonalInfoCenterActivity's
 * settings entry. The opened helper clicks a view and reports which activity class the click
 * started, or null, so entry checks and not-logged-in checks share one path. The clear-cache test
 * creates a file in the cache folder before opening the screen. It then flips the home pop-up
 * switch in ApplicationContext and opens a second instance to see the stored value read back.
 */
package com.prilara.android.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.consts.Software;
import com.prilara.android.ui.mine.BillTitleActivity;
import com.prilara.android.ui.mine.MyAccountActivity;
import com.prilara.android.ui.mine.PersonalInfoCenterActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The settings hub, reached from the mine hub: its entries, clear cache, the home pop-up switch (log out: SettingsAccountTest). */
public class SettingsActivityTest extends AppTestCase {

	/**
	 * Returns null when the click started no activity, which tells a dialog-only entry from a
	 * screen entry. Each call takes the next started intent, so calls must follow clicks one to
	 * one.
	 */
	private static String opened(SettingsActivity settings, int viewId) {
		settings.findViewById(viewId).performClick();
		Intent next = shadowOf(settings).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/**
	 * Going through the hub rather than opening SettingsActivity directly also checks the
	 * ll_settings entry.
	 */
	private SettingsActivity openFromTheHub() {
		PersonalInfoCenterActivity hub = open(PersonalInfoCenterActivity.class);
		hub.findViewById(R.id.ll_settings).performClick();
		return (SettingsActivity) follow(hub);
	}

	@Test
	public void eachEntryOpensItsScreen() {
		loggedIn("13500000001");
		SettingsActivity settings = openFromTheHub();
		assertEquals(BillTitleActivity.class.getName(), opened(settings, R.id.ll_bill_title));
		assertEquals(MyAccountActivity.class.getName(), opened(settings, R.id.btn_my_account));
		assertEquals(OfflineActivity.class.getName(), opened(settings, R.id.btn_offline_map));
		assertEquals(AboutActivity.class.getName(), opened(settings, R.id.btn_about_wcc));
		assertEquals(FeedbackActivity.class.getName(), opened(settings, R.id.btn_user_feedback));
		assertEquals(SetLocationActivity.class.getName(), opened(settings, R.id.btn_setlocation));
		// The password entry starts no screen; it shows a dialog holding the password input
		// instead.
		assertEquals(null, opened(settings, R.id.btn_change_psw));
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.et_input_psw).isShown());
	}

	@Test
	public void clearCacheDeletesTheCacheFolderAndThePopUpSwitchIsStored() throws Exception {
		File cached = new File(Software.SD_PATH + "/exampleapp/cache/a.png"); // where the image loader caches
		cached.getParentFile().mkdirs();
		assertTrue(cached.createNewFile());
		SettingsActivity settings = openFromTheHub();
		settings.findViewById(R.id.btn_clear_cache).performClick();
		assertFalse(cached.exists());
		assertEquals("清除成功！", lastToast());

		// The switch starts on. recommond_function turns it off and shows close_circle, and
		// btn_open_rec turns it on again.
		assertTrue(ApplicationContext.getInstance().getIsShowHomePopWindow());
		settings.findViewById(R.id.recommond_function).performClick();
		assertFalse(ApplicationContext.getInstance().getIsShowHomePopWindow());
		assertTrue(settings.findViewById(R.id.close_circle).isShown());
		settings.findViewById(R.id.btn_open_rec).performClick();
		assertTrue(ApplicationContext.getInstance().getIsShowHomePopWindow());
		// A fresh instance shows open_circle, so the stored value is on, not only this screen's
		// view state.
		SettingsActivity again = open(SettingsActivity.class);
		assertTrue(again.findViewById(R.id.open_circle).isShown());
	}

	@Test
	public void notLoggedInTheAccountEntriesAskToLogIn() {
		SettingsActivity settings = openFromTheHub();
		assertFalse(settings.findViewById(R.id.ll_logout).isShown());
		// With no user logged in, each account entry starts nothing and shows a prompt. Its
		// negative button dismisses it, and settle lets that run before the next entry's prompt is
		// read.
		for (int entry : new int[] { R.id.ll_bill_title, R.id.btn_my_account, R.id.btn_change_psw }) {
			assertEquals(null, opened(settings, entry));
			AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
			assertTrue(prompt.isShowing());
			prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			settle(100);
		}
	}
}
