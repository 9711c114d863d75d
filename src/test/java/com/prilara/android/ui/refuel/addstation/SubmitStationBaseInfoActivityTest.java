/*
 * Drives adding a station as a pro user. A long press on the home map opens
 * SubmitStationBaseInfoActivity, where the test fills the name, then the brand and city through
 * picker screens. It then fills the prices and four photos, and checks the entry_tasks row that
 * the test server stores and the success screen that follows. A second test checks field by field
 * when the base form's next button is enabled. The static helpers proUser, type, clickRow and
 * photo stand on their own; tapOnText and longPressOnTheMap serve this class only.
 */
package com.prilara.android.ui.refuel.addstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonObject;
import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.customcontrol.EditTextMaterial.EditTextMat;
import com.prilara.android.customcontrol.UploadImageView;
import com.prilara.android.ui.refuel.RefuelActivity;
import com.prilara.android.ui.refuel.RefuelActivityTest;
import com.prilara.android.ui.refuel.SearchRoadActivityTest;
import com.prilara.android.ui.refuel.SubmitInfoSuccessActivity;
import com.prilara.android.ui.temp.GetPicActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A pro user adds a new station from a long-press on the map, in three steps; the code's own required-field checks. */
public class SubmitStationBaseInfoActivityTest extends AppTestCase {

	/** A user the server marks "pro", logged in, with the user info stored on the device as the app stores it. */
	public static JsonObject proUser(JsonObject user) {
		// The flag is added before the JSON is stored, so the stored user info carries it; the
		// same object is returned so the caller can later compare its u_id with the task's.
		user.addProperty("is_pro", 1);
		ApplicationContext.getInstance().setUserInfo(user.toString());
		return user;
	}

	/**
	 * The text goes into the EditText inside the EditTextMat, not into the wrapper view.
	 */
	static void type(Activity screen, int id, String text) {
		((EditTextMat) screen.findViewById(id)).getEditText().setText(text);
	}

	/** Clicks the row of the list that shows this text (once the list has rows). */
	static void clickRow(ListView list, String row) {
		// Rows may arrive after a load, so the test waits until the adapter has at least one.
		assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a fresh row, whose texts are searched;
			// the first row containing the string is clicked with position and id both i, and no
			// match fails the test.
			View v = list.getAdapter().getView(i, null, list);
			if (texts(v).contains(row)) {
				list.performItemClick(v, i, i);
				return;
			}
		}
		throw new AssertionError("no row " + row);
	}

	/** A photo slot: the photo picker opens, the gallery answers with a picture, the slot uploads it to the file store. */
	public static void photo(Activity form, int slot) throws Exception {
		UploadImageView view = form.findViewById(slot);
		view.findViewById(R.id.ll_init).performClick();
		GetPicActivity picker = (GetPicActivity) follow(form);
		AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
		// Rows are chosen by position, so this depends on the chooser's row order.
		chooser.getListView().performItemClick(null, 1, 1); // from the gallery
		Intent gallery = shadowOf(picker).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		// The file name carries the slot id, so the four photos are four separate files and none
		// overwrites another.
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery_" + slot + ".jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// A 40×30 bitmap compressed as JPEG at quality 90 gives real image bytes for the slot
			// to decode and upload.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The gallery's result, with the file URI as data, is delivered to the picker as the
		// system would after a pick.
		shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		back(picker, form);
		// Waiting for the upload to finish keeps the next slot's picker from opening over a slot
		// that is still busy.
		assertTrue(await(view::hasUploadImage));
	}

	private SubmitStationBaseInfoActivity longPressOnTheMap() {
		RefuelActivity home = open(RefuelActivity.class);
		MapView map = SearchRoadActivityTest.longPress(home, SearchRoadActivityTest.LAT, SearchRoadActivityTest.LNG);
		View popup = map.findViewById(R.id.tv_desc);
		assertEquals("点击在此添加新油站", ((android.widget.TextView) popup).getText().toString());
		((View) popup.getParent()).performClick();
		return (SubmitStationBaseInfoActivity) follow(home);
	}

	/** A finger's tap on a picker field's text. */
	private static void tapOnText(Activity screen, int field) {
		// The tap point is the text's offset inside the field plus half its size, in the field's
		// own coordinates. For example, a field at (0,100) with text at (16,120), 200 wide and 40
		// high, is tapped at (116,40).
		View mat = screen.findViewById(field), text = mat.findViewById(R.id.et_text);
		int[] at = new int[2], textAt = new int[2];
		mat.getLocationInWindow(at);
		text.getLocationInWindow(textAt);
		RefuelActivityTest.tap(mat, textAt[0] - at[0] + text.getWidth() / 2f, textAt[1] - at[1] + text.getHeight() / 2f);
		shadowOf(android.os.Looper.getMainLooper()).idle(); // the click is posted
	}

	@Test
	public void addANewStationInThreeSteps() throws Exception {
		JsonObject user = proUser(loggedIn("13800000141"));
		SubmitStationBaseInfoActivity base = longPressOnTheMap();
		type(base, R.id.etm_st_name, "示例加油站");
		tapOnText(base, R.id.etm_st_type);
		Activity brands = follow(base);
		clickRow(brands.findViewById(R.id.lv_items), "壳牌");
		back(brands, base);
		tapOnText(base, R.id.etm_st_belong_city);
		Activity provinces = follow(base);
		// The province list is the first child of rl_list; picking a province opens a city screen,
		// and both screens are backed out in that order.
		clickRow((ListView) ((ViewGroup) provinces.findViewById(R.id.rl_list)).getChildAt(0), "广东省");
		Activity cities = follow(provinces);
		clickRow(cities.findViewById(R.id.listview), "深圳市");
		back(cities, provinces);
		back(provinces, base);
		assertTrue(texts(base).contains("壳牌") && texts(base).contains("深圳市"));
		base.findViewById(R.id.btn_next_step).performClick();

		Activity prices = follow(base);
		type(prices, R.id.etm_oil_nine_eight, "8.50");
		type(prices, R.id.etm_oil_nine_five, "7.90");
		type(prices, R.id.etm_oil_nine_two, "7.40");
		type(prices, R.id.etm_oil_zero, "7.05");
		prices.findViewById(R.id.btn_next_step).performClick();

		Activity images = follow(prices);
		View next = images.findViewById(R.id.btn_next_step);
		// All four slots must hold an uploaded photo before next is enabled.
		for (int slot : new int[] {R.id.exterior, R.id.store, R.id.wc, R.id.price}) {
			photo(images, slot);
		}
		assertTrue(next.isEnabled());
		// the preview of a photo: "retake" empties its slot, and the form waits for it again
		images.findViewById(R.id.price).findViewById(R.id.rl_upload).performClick();
		Activity preview = follow(images);
		preview.findViewById(R.id.tv_ab_right_first).performClick();
		back(preview, images);
		assertFalse(next.isEnabled());
		photo(images, R.id.price);
		next.performClick();
		assertTrue(await(() -> server.state.table("entry_tasks").size() == 1));

		JsonObject task = server.state.table("entry_tasks").get(0), data = task.getAsJsonObject("data");
		assertEquals(user.get("u_id"), task.get("u_id"));
		assertEquals(3, task.get("process").getAsInt());
		assertEquals("示例加油站", data.get("st_name").getAsString());
		assertEquals("壳牌", data.get("type").getAsString());
		assertEquals("深圳市", data.get("city").getAsString());
		assertEquals("7.40", data.get("oil93").getAsString());
		// The first image in imgs is the exterior one, the first slot filled.
		String exterior = data.getAsJsonArray("imgs").get(0).getAsJsonObject().get("img_url").getAsString();
		assertTrue(exterior.startsWith(server.address() + "/upyun/stations_album/"));
		// Cutting the server address and "/upyun/" off the URL gives the key under which the
		// server's file store must hold the uploaded bytes.
		assertTrue(server.state.files.containsKey(exterior.substring((server.address() + "/upyun/").length())));

		// peek leaves the started intent in place for follow to read, so polling here does not use
		// it up.
		assertTrue(await(() -> shadowOf(images).peekNextStartedActivity() != null)); // once the server's answer is in
		Activity done = follow(images);
		assertTrue(done instanceof SubmitInfoSuccessActivity);
		done.findViewById(R.id.tv_ab_left_first).performClick();
		// The success screen's left action goes back to the map home.
		assertEquals(RefuelActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void requiredFieldsAreCheckedByTheForm() {
		proUser(loggedIn("13800000142"));
		SubmitStationBaseInfoActivity base = longPressOnTheMap();
		View next = base.findViewById(R.id.btn_next_step);
		type(base, R.id.etm_st_name, "示例加油站");
		// The fields are typed directly here, not picked, so this checks only the form's rules.
		type(base, R.id.etm_st_belong_city, "深圳市");
		assertFalse(next.isEnabled()); // no brand yet
		// The brand "其它" shows an extra field for the brand's name, and next stays off until that
		// field is filled too.
		type(base, R.id.etm_st_type, "其它");
		assertTrue(base.findViewById(R.id.etm_st_type_other).isShown());
		assertFalse(next.isEnabled()); // "other" brand: its name is required too
		type(base, R.id.etm_st_type_other, "民营");
		assertTrue(next.isEnabled());
		// The address field was not typed in this test, yet clearing it turns next off, so it
		// counts as a required field that was already filled.
		type(base, R.id.etm_st_address, "");
		assertFalse(next.isEnabled());
	}
}
