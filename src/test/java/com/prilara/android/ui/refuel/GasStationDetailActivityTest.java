/*
 * Covers the station detail screen against the server's station data. Stations are reached either
 * through the map's list (openFromTheMapList, which finds the row by st_id) or straight by intent
 * (openDetail). The tests tap the promotions, certificate, photo pager and share controls and
 * check which screen opens. They also check that the photo screen survives recreation and that a
 * failed load offers a working retry. Favoriting is checked through the star icon's drawable and
 * the server's favorites table, including the login round trip when no user is logged in.
 */
package com.prilara.android.ui.refuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.bean.GasListBean;
import com.prilara.android.customcontrol.MatrixImageView;
import com.prilara.android.customcontrol.dialog.AlertDialogM;
import com.prilara.android.ui.login.LoginActivity;
import com.prilara.android.ui.main.LargeTextSizeActivity;
import com.prilara.android.ui.main.MainImgActivity;
import com.prilara.android.ui.main.MainImgsActivity;
import com.prilara.android.utils.PinchableImageView;
import com.umeng.share.BaseShareFrame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A station's detail from the map's list, its sub-screens, and favoriting it. */
public class GasStationDetailActivityTest extends AppTestCase {

	/**
	 * Opens home and switches to the list of stations. It waits until the station's row exists,
	 * then clicks a row view built by the adapter for that position and returns the screen the
	 * click started.
	 */
	static GasStationDetailActivity openFromTheMapList(int stationId) {
		RefuelActivity home = open(RefuelActivity.class);
		home.findViewById(R.id.ll_station_list).performClick();
		ListView list = home.findViewById(R.id.listview);
		assertTrue(await(() -> position(list, stationId) >= 0));
		// The position is looked up again because the awaited lambda only yields a boolean.
		int i = position(list, stationId);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		return (GasStationDetailActivity) follow(home);
	}

	/**
	 * Scans the adapter for a GasListBean with this st_id and skips rows of other types. While the
	 * adapter is null or holds no match it returns -1, so the await above keeps polling.
	 */
	static int position(ListView list, int stationId) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (list.getItemAtPosition(i) instanceof GasListBean && ((GasListBean) list.getItemAtPosition(i)).st_id == stationId) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void detailShowsPricesOffersPhotosCommentsAndItsSubScreens() {
		GasStationDetailActivity detail = openFromTheMapList(1001);
		// Waiting for both the name and the comment count, 全部评论(2), means the station and its
		// comments have both loaded.
		assertTrue(await(() -> texts(detail).contains("中石化福田中心站") && texts(detail).contains("全部评论(2)")));
		String shown = texts(detail);
		assertTrue(shown, shown.contains("￥7.36") && shown.contains("92#") && shown.contains("满200减10")
				&& shown.contains("200元加油团购券") && shown.contains("支持扫码支付") && shown.contains("高峰期排队太久"));
		assertTrue(await(() -> detail.findViewById(R.id.rl_gas_station_images).isShown()));

		// Child 1 of the promotions row holds the offer whose button opens the large-text screen
		// showing that offer.
		LinearLayout promotions = detail.findViewById(R.id.ll_discount);
		((Button) promotions.getChildAt(1).findViewById(R.id.btn_discount)).performClick();
		Activity large = follow(detail);
		assertEquals(LargeTextSizeActivity.class, large.getClass());
		assertTrue(texts(large).contains("满200减10"));

		detail.findViewById(R.id.ll_cert).performClick();
		MainImgActivity cert = (MainImgActivity) follow(detail);
		ViewGroup content = cert.findViewById(android.R.id.content);
		// The certificate screen replaces its content with one PinchableImageView once the image
		// is ready.
		assertTrue(await(() -> content.getChildCount() == 1 && content.getChildAt(0) instanceof PinchableImageView));

		// A tap on the photo pager opens the gallery with all three of the station's image URLs.
		RefuelActivityTest.tap(detail.findViewById(R.id.gas_station_detail_pager), 10, 10);
		Activity photos = follow(detail);
		assertEquals(MainImgsActivity.class, photos.getClass());
		assertEquals(3, photos.getIntent().getStringArrayExtra("urls").length);

		// The share-board flag is cleared first, so a true value afterwards can only come from the
		// share tap.
		BaseShareFrame.setShareBoardOpenOrClose(false);
		detail.findViewById(R.id.tv_ab_right_second).performClick(); // share
		assertTrue(BaseShareFrame.getShareBoardOpenOrClose());
	}

	@Test
	public void thePhotosStayWhenTheSystemRebuildsTheirScreen() {
		GasStationDetailActivity detail = openDetail(1001);
		assertTrue(await(() -> detail.findViewById(R.id.rl_gas_station_images).isShown()));
		RefuelActivityTest.tap(detail.findViewById(R.id.gas_station_detail_pager), 10, 10);
		// The gallery is built from the intent the detail screen started, and setup takes it
		// through the full start-up lifecycle before recreate runs.
		ActivityController<MainImgsActivity> photos = Robolectric.buildActivity(MainImgsActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup();
		photos.recreate(); // as after a rotation: the system makes the pages again
		assertNotNull(find(photos.get().getWindow().getDecorView(), MatrixImageView.class));
	}

	public static GasStationDetailActivity openDetail(int stationId) {
		// as the station list, search results and the contributions open it
		GasStationDetailActivity detail = open(GasStationDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				GasStationDetailActivity.class).putExtra(GasStationDetailActivity.STATION_ID, stationId));
		// Either comment text means the station has loaded, whether or not it has comments.
		assertTrue(await(() -> texts(detail).contains("全部评论") || texts(detail).contains("还没有评论")));
		return detail;
	}

	static int starIcon(Activity detail) {
		TextView star = detail.findViewById(R.id.tv_ab_right_first);
		// Index 0 of the compound drawables is the left one, and the Robolectric shadow reports
		// the resource it was created from.
		return shadowOf(star.getCompoundDrawables()[0]).getCreatedFromResId();
	}

	private List<Integer> favorites(JsonObject user) {
		List<Integer> ids = new ArrayList<Integer>();
		for (JsonObject f : server.state.table("favorites")) {
			// JsonElement equality compares values, so a user id matches regardless of which
			// object holds it.
			if (f.get("u_id").equals(user.get("u_id"))) {
				ids.add(f.get("st_id").getAsInt());
			}
		}
		return ids;
	}

	@Test
	public void favoriteAStationThenTakeItBack() {
		JsonObject me = loggedIn("13800138000");
		GasStationDetailActivity detail = openDetail(1003);
		assertEquals(R.drawable.ic_action_star, starIcon(detail));
		detail.findViewById(R.id.tv_ab_right_first).performClick();
		// The favorites table must hold exactly 1003 for this user, with no duplicate entry.
		assertTrue(await(() -> favorites(me).equals(Arrays.asList(1003))));
		assertTrue(await(() -> starIcon(detail) == R.drawable.ic_action_star_pressed));

		GasStationDetailActivity again = openDetail(1003); // the server's state shows on a new opening
		assertEquals(R.drawable.ic_action_star_pressed, starIcon(again));
		again.findViewById(R.id.tv_ab_right_first).performClick();
		assertTrue(await(() -> favorites(me).isEmpty() && starIcon(again) == R.drawable.ic_action_star));
	}

	@Test
	public void aFailedLoadShowsTheRetryPageAndARetryShowsTheStation() throws Exception {
		// The address is kept so the server can come back on the same port after it is stopped.
		String at = server.address();
		server.stop();
		GasStationDetailActivity detail = open(GasStationDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				GasStationDetailActivity.class).putExtra(GasStationDetailActivity.STATION_ID, 1001));
		assertTrue(await(() -> detail.findViewById(R.id.refresh_btn) != null));
		// The port is the text after the last colon: an address ending in ":8080" restarts on
		// 8080.
		server.start(Integer.parseInt(at.substring(at.lastIndexOf(':') + 1))); // the network is back
		detail.findViewById(R.id.refresh_btn).performClick();
		assertTrue(await(() -> texts(detail).contains("中石化福田中心站")));
		// Once the station shows, the retry button has gone from the view tree.
		assertNull(detail.findViewById(R.id.refresh_btn));
	}

	@Test
	public void favoriteWithoutLoginAsksToLogInFirst() {
		GasStationDetailActivity detail = openDetail(1001);
		detail.findViewById(R.id.tv_ab_right_first).performClick();
		AlertDialogM prompt = (AlertDialogM) ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(100);
		// Confirming the prompt starts the login screen for a result rather than saving anything,
		// and the favorites table stays empty.
		ShadowActivity.IntentForResult login = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertTrue(server.state.table("favorites").isEmpty());

		// The user is logged in before the result arrives, so the favorite request that follows
		// carries this user's token.
		JsonObject me = loggedIn("13800138001"); // the login screen returns with a token
		// Delivers the login result with code 129 and no data; the favorite then goes through for
		// station 1001.
		shadowOf(detail).receiveResult(login.intent, 129, null);
		assertTrue(await(() -> favorites(me).equals(Arrays.asList(1001))));
	}
}
