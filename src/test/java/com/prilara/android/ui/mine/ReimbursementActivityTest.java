/*
 * Tests ReimbursementActivity with a location fix fed to the app's location service. Nearby
 * stations load, one is chosen from a dialog list, and the receipt photo is taken through the same
 * helper the station-submission tests use. Submitting stores an invoice and the uploaded image and
 * credits 10 buns. The success screen then takes three ratings and posts a comment for the same
 * station. Two more tests check that a pause before the fix still loads the stations, and that
 * recreating GetPicActivity shows its chooser again.
 */
package com.prilara.android.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.RatingBar;

import com.baidu.location.BDLocation;
import com.google.gson.JsonObject;
import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.ui.refuel.addstation.SubmitStationBaseInfoActivityTest;
import com.prilara.android.ui.temp.GetPicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Reimbursement - a nearby station, the receipt photo through the picker and UpYun, submit, rate the station. */
public class ReimbursementActivityTest extends AppTestCase {

	@Test
	public void submitAReceiptAndRateTheStation() throws Exception {
		JsonObject user = loggedIn("13800000011");
		BDLocation here = new BDLocation(); // the device reports a fix in Shenzhen's centre
		here.setLatitude(22.5431);
		here.setLongitude(114.0579);
		// Feeding the fix before the screen opens lets it load the stations around these
		// coordinates.
		ApplicationContext.getInstance().getLocationService().onReceiveLocation(here);
		ReimbursementActivity screen = open(ReimbursementActivity.class);
		assertTrue(await(() -> texts(screen).contains("中石油华强北站")));

		screen.findViewById(R.id.rl_select_stations).performClick();
		ListView stations = ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.lv_items);
		// Item 1 is the second nearby station; it becomes the shown choice and the invoice's
		// station 1010.
		shadowOf(stations).performItemClick(1);
		assertTrue(texts(screen).contains("民营竹子林站"));

		SubmitStationBaseInfoActivityTest.photo(screen, R.id.uiv_bill);
		// Submit stays disabled until the receipt image is ready.
		assertTrue(await(() -> screen.findViewById(R.id.btn_submit).isEnabled()));
		screen.findViewById(R.id.btn_submit).performClick();
		assertTrue(await(() -> screen.isFinishing()));
		JsonObject invoice = server.state.table("invoices").get(0);
		assertEquals(1010, invoice.get("st_id").getAsInt());
		String image = invoice.get("bill_image_url").getAsString();
		// The stored file key is the part after /upyun/. Adding 7, the length of /upyun/, to the
		// match start keeps user_invoices/ and the rest.
		assertTrue(server.state.files.containsKey(image.substring(image.indexOf("/upyun/user_invoices/") + 7)));
		assertEquals(10, user.get("bun_sum").getAsInt());

		Activity success = follow(screen);
		assertEquals(BillSubmitSuccessActivity.class, success.getClass());
		assertTrue(texts(success).contains("+10"));
		assertTrue(texts(success).contains("民营竹子林站"));
		// All three rating bars get 4 stars before the rating is submitted.
		for (int id : new int[] { R.id.rb_score, R.id.rb_score2, R.id.rb_score3 }) {
			((RatingBar) success.findViewById(id)).setRating(4);
		}
		success.findViewById(R.id.btn_submit).performClick();
		assertTrue(await(() -> ShadowDialog.getLatestDialog().isShowing()));
		// The last comment row is taken because the table may already hold other comments.
		JsonObject comment = server.state.table("comments").get(server.state.table("comments").size() - 1);
		assertEquals(1010, comment.get("st_id").getAsInt());
		assertEquals(user.get("u_id"), comment.get("u_id"));
	}

	@Test
	public void leavingBrieflyWhileLocatingStillLoadsTheStations() {
		loggedIn("13800000012");
		ActivityController<ReimbursementActivity> page = Robolectric.buildActivity(ReimbursementActivity.class)
				.create().start().postCreate(null).resume(); // no fix yet: it waits for one
		page.pause().resume().visible(); // the user looks away before the fix comes, then comes back
		ReimbursementActivity screen = page.get();
		// Stations still load after the pause and resume, so waiting for the fix must survive the
		// screen leaving the foreground.
		assertTrue(await(() -> texts(screen).contains("中石油华强北站")));
	}

	@Test
	public void theReceiptChooserShowsAgainWhenTheSystemRebuildsThePicker() {
		loggedIn("13800000013");
		ReimbursementActivity screen = open(ReimbursementActivity.class);
		screen.findViewById(R.id.uiv_bill).findViewById(R.id.ll_init).performClick();
		// The picker is built from the intent the receipt view started, as the system would build
		// it.
		ActivityController<GetPicActivity> picker = Robolectric.buildActivity(GetPicActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup();
		int shown = ShadowDialog.getShownDialogs().size();
		picker.recreate(); // as after a rotation while the chooser shows
		// The recreated picker must add one shown dialog, its chooser, rather than lose it.
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
