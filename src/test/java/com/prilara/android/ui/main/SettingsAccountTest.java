/*
 * Covers the account entries in Settings against the test server's state. Logging out clears the
 * device's token and user info, removes the server's push binding for this device and reopens the
 * map screen in a logged-out state. Changing the password requires the old one to pass a dialog
 * check, and the new one must be typed identically twice. My account shows the bindings the server
 * reports. Dialogs are read as the latest alert dialog shown.
 */
package com.prilara.android.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.customcontrol.EditTextM;
import com.prilara.android.ui.mine.ChangePasswordActivity;
import com.prilara.android.ui.mine.MyAccountActivity;
import com.prilara.android.ui.refuel.RefuelActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Log out, change password, bound accounts: the account entries of SettingsActivity. */
public class SettingsAccountTest extends AppTestCase {

	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void logOutClearsTheDeviceUnbindsPushAndTheMapShowsLoggedOut() {
		JsonObject u = loggedIn("13800007777");
		ApplicationContext app = ApplicationContext.getInstance();
		// The push binding row pairs this device id with the same registration id, so logging out
		// has a row to remove.
		app.setJPushRegID("reg-7777");
		JsonObject binding = new JsonObject();
		binding.addProperty("device_id", app.getDeviceID());
		binding.addProperty("reg_id", "reg-7777");
		binding.add("u_id", u.get("u_id"));
		server.state.table("push_bindings").add(binding);

		SettingsActivity settings = open(SettingsActivity.class);
		settings.findViewById(R.id.btn_user_logout).performClick();
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(200);
		assertFalse(app.isTokenExist());
		// After logout the cached user info is an empty string, not null.
		assertEquals("", app.getUserInfo());
		assertEquals(settings.getString(R.string.txt_hint_logout_success), lastToast());
		assertTrue(settings.isFinishing());
		// Removing the binding is asynchronous, so the empty table is awaited.
		assertTrue(await(() -> server.state.table("push_bindings").isEmpty()));

		// peek leaves the intent in place for follow, which then opens the map screen.
		Intent next = shadowOf(settings).peekNextStartedActivity();
		// CLEAR_TOP is expected so that the map screen replaces the screens above it.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		Activity map = follow(settings);
		assertEquals(RefuelActivity.class, map.getClass());
		map.findViewById(R.id.ll_scan_qr).performClick();
		// With no login, paying by scanning prompts a dialog asking the user to log in first.
		assertTrue(texts(dialog().getWindow().getDecorView()).contains("登录后才能支付哦"));
	}

	@Test
	public void changePasswordAfterTheOldOneIsVerified() {
		JsonObject u = loggedIn("13800007878");
		u.addProperty("password", hash("oldpass"));
		SettingsActivity settings = open(SettingsActivity.class);
		settings.findViewById(R.id.btn_change_psw).performClick();
		AlertDialog verify = dialog();
		EditTextM old = verify.findViewById(R.id.et_input_psw);
		old.setText("guess12");
		verify.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(200);
		// A wrong old password gets error 515 as a toast and starts no screen.
		assertTrue(await(() -> settings.getString(R.string.err_code_515).equals(lastToast())));
		assertNull(shadowOf(settings).getNextStartedActivity());

		// The same dialog and input field are reused after the second click, so the button must
		// show the same dialog instance again.
		settings.findViewById(R.id.btn_change_psw).performClick();
		old.setText("oldpass");
		verify.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(await(() -> shadowOf(settings).peekNextStartedActivity() != null));
		ChangePasswordActivity change = (ChangePasswordActivity) follow(settings);
		EditText fresh = change.findViewById(R.id.edit_new_password);
		EditText confirm = change.findViewById(R.id.edit_confirm_password);
		fresh.setText("newpass");
		// The confirmation differs by one letter, so a mismatch hint is shown and nothing is sent.
		confirm.setText("newpas");
		change.findViewById(R.id.tv_ab_right_first).performClick();
		assertEquals(change.getString(R.string.txt_hint_match_password), lastToast());
		confirm.setText("newpass");
		change.findViewById(R.id.tv_ab_right_first).performClick();
		assertTrue(await(change::isFinishing));
		assertEquals(change.getString(R.string.txt_change_password_success), lastToast());
		// The server now stores the hash of the new password.
		assertEquals(hash("newpass"), u.get("password").getAsString());
	}

	@Test
	public void myAccountShowsTheBindingsTheServerReports() {
		JsonObject u = loggedIn("13800007979");
		u.addProperty("openid", "wx-7979");
		u.addProperty("wechat_name", "老王");
		SettingsActivity settings = open(SettingsActivity.class);
		settings.findViewById(R.id.btn_my_account).performClick();
		MyAccountActivity account = (MyAccountActivity) follow(settings);
		assertTrue(await(() -> texts(account).contains("13800007979")));
		// A bound WeChat account shows its name, and the unbound email shows the unbound label.
		assertEquals("老王", ((android.widget.TextView) account.findViewById(R.id.tv_wechat_bindig_state)).getText().toString());
		assertEquals("未绑定", ((android.widget.TextView) account.findViewById(R.id.tv_email_bindig_state)).getText().toString());
	}
}
