/*
 * Edits a profile through UserInfoActivity and ChangeUserNameActivity against the test server. It
 * checks that the server's user row holds the changes and that a device with an empty cache shows
 * them again. onFreshDevice clears ApplicationContext's cache and sets only the token and user id,
 * so each open loads the profile from the server. The dialog helpers act on the latest
 * AlertDialog, so each dialog is filled or confirmed before another opens. The avatar test walks
 * the pick result, the crop intent and the upload, and ends with the image URLs on the server and
 * in the cached user bean.
 */
package com.prilara.android.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.CityBean;
import com.prilara.android.customcontrol.EditTextM;
import com.prilara.android.ui.main.ChangeUserNameActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The profile edited on UserInfoActivity (and ChangeUserNameActivity) is saved at the server and shown again. */
public class UserInfoActivityTest extends AppTestCase {

	/** Logged in as this user with nothing cached yet, as after a login on another phone. */
	private static void onFreshDevice(JsonObject u) {
		ApplicationContext app = ApplicationContext.getInstance();
		// Clearing first keeps anything cached by an earlier open from being shown.
		app.clearAllCache();
		app.setUserToken(u.get("user_token").getAsString());
		app.setUserId(u.get("u_id").getAsLong());
	}

	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Presses the latest dialog's confirm button; its listener runs from the main looper. */
	private static void confirm() {
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(100);
	}

	@Test
	public void editedProfileIsSavedAtTheServerAndShownAgain() {
		JsonObject u = server.state.newUser("13800008888", null);
		// un_editable 1 allows one change of the user name. After the change the row holds 0 and
		// the field is no longer clickable.
		u.addProperty("un_editable", 1);
		onFreshDevice(u);
		UserInfoActivity screen = open(UserInfoActivity.class);
		assertTrue(await(() -> texts(screen).contains(u.get("nick_name").getAsString())));

		screen.findViewById(R.id.ll_nickname).performClick();
		((EditTextM) dialog().findViewById(R.id.us_al_nickname_et1)).setText("加油达人");
		confirm();
		screen.findViewById(R.id.rl_usergender).performClick();
		// The second gender button is stored as gender 2.
		dialog().findViewById(R.id.us_al_usergender_btn2).performClick();

		screen.findViewById(R.id.rl_username).performClick();
		ChangeUserNameActivity rename = (ChangeUserNameActivity) follow(screen);
		AlertDialog before = dialog();
		ChangeUserNameActivity.getUsernameEdit(rename).setText("ab");
		shadowOf(rename).clickMenuItem(21);
		assertSame("a name the code's check refuses asks nothing", before, dialog());
		// A longer name passes the check, and submitting it opens a confirmation, which confirm
		// presses before returning to the profile.
		ChangeUserNameActivity.getUsernameEdit(rename).setText("driver2024");
		shadowOf(rename).clickMenuItem(21);
		confirm();
		back(rename, screen);

		screen.findViewById(R.id.rl_district).performClick();
		Activity provinces = follow(screen);
		ListView provinceList = find(provinces.getWindow().getDecorView(), ListView.class);
		// The province list shows three entries here. Position 2 leads to the cities that the
		// checks below pair with 广东省.
		assertTrue(await(() -> provinceList.getCount() == 3));
		provinceList.performItemClick(null, 2, 0);
		Activity cities = follow(provinces);
		ListView cityList = find(cities.getWindow().getDecorView(), ListView.class);
		assertTrue(await(() -> cityList.getCount() > 0));
		String city = ((CityBean) cityList.getItemAtPosition(0)).getDisplayName();
		cityList.performItemClick(null, 0, 0);
		back(cities, provinces);
		back(provinces, screen);
		// The screen shows province and city separated by a space, while the server row holds them
		// joined without one.
		assertTrue(texts(screen).contains("广东省 " + city));

		// The row is read only after back has finished the screen, by which time every edit has
		// reached the server.
		screen.onBackPressed();
		assertTrue(await(screen::isFinishing));
		assertEquals("广东省" + city, u.get("city").getAsString());
		assertEquals("加油达人", u.get("nick_name").getAsString());
		assertEquals(2, u.get("gender").getAsInt());
		assertEquals("driver2024", u.get("user_name").getAsString());
		assertEquals(0, u.get("un_editable").getAsInt());

		onFreshDevice(u);
		UserInfoActivity again = open(UserInfoActivity.class);
		assertTrue(await(() -> texts(again).contains("加油达人")));
		assertTrue(texts(again).contains("driver2024"));
		// The gender string txt_2 must appear for the stored gender 2.
		assertTrue(texts(again).contains(again.getString(R.string.txt_2)));
		assertFalse("the user name changes once", again.findViewById(R.id.rl_username).isClickable());
	}

	@Test
	public void avatarFromTheGalleryIsCroppedUploadedAndSetAtTheServer() throws Exception {
		JsonObject u = loggedIn("13800009999");
		UserInfoActivity screen = open(UserInfoActivity.class);
		screen.findViewById(R.id.rl_userimage).performClick();
		ListView choices = find(dialog().getWindow().getDecorView(), ListView.class);
		// Item 0 of the avatar chooser starts the gallery pick, whose result is fed back below as
		// a file URI.
		choices.performItemClick(null, 0, 0);
		Intent pick = shadowOf(screen).getNextStartedActivity();
		File photo = File.createTempFile("photo", ".jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The picked photo is a 300 by 200 JPEG in a temporary file, returned as the pick result.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent crop = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop result carries a 256 by 256 bitmap in the data extra, which the screen uploads.
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888)));

		// Waiting on img_url_s means the upload and the profile update have both finished before
		// img_url_l is read.
		assertTrue(await(() -> !u.get("img_url_s").getAsString().isEmpty()));
		String url = u.get("img_url_l").getAsString();
		// The file key is the URL after /upyun/, reached by skipping its 7 characters from where
		// it starts.
		assertTrue(url, server.state.files.containsKey(url.substring(url.indexOf("/upyun/") + 7)));
		assertTrue(await(() -> url.equals(ApplicationContext.getInstance().getUserInfoBean().getImg_url_s())));
	}
}
