/*
 * Tests the home pop-up that RefuelActivity shows at start and again when the shake button is
 * tapped. With groupons in stock it shows a card whose buy button creates an order on the server
 * and opens the order screen, and whose detail link opens the product. With the pop-up switched
 * off, nothing appears at start or after an oil choice, but the shake button still shows it. With
 * every groupon out of stock, an ad image appears instead, and tapping it opens the web page
 * screen. shownDialog only considers the latest dialog, so each wait polls until the expected one
 * is the newest and is showing.
 */
package com.prilara.android.ui.refuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonObject;
import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.customcontrol.HomePopGrouponPage;
import com.prilara.android.model.SystemConfig;
import com.prilara.android.ui.groupon.FuelGrouponDetailActivity;
import com.prilara.android.ui.groupon.FuelGrouponOrderSubmitActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The home pop-up at start and on the shake button: the server's recommended groupon card, or the ad image. */
public class RefuelActivityHomePopTest extends AppTestCase {

	/**
	 * Returns the latest dialog only while it is showing; a dismissed or missing one gives null.
	 */
	private static Dialog shownDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	@Test
	public void grouponCardAtStartBuysThroughTheServerAndShakeShowsItAgain() {
		JsonObject user = loggedIn("13800000009");
		RefuelActivity home = open(RefuelActivity.class);
		// The buy button marks the groupon card, as opposed to the ad image variant.
		assertTrue(await(() -> shownDialog() != null && shownDialog().findViewById(R.id.btn_home_pop_buy) != null));
		Dialog pop = shownDialog();
		// The card's station name and price are kept to compare with the order the server creates.
		String station = ((TextView) pop.findViewById(R.id.txt_home_pop_st_name)).getText().toString();
		String price = ((TextView) pop.findViewById(R.id.txt_home_pop_total_price)).getText().toString();

		pop.findViewById(R.id.btn_home_pop_buy).performClick();
		// Buying creates the order over the network before the next screen starts, so the test
		// waits and only peeks, leaving follow to take the intent.
		assertTrue(await(() -> shadowOf(home).peekNextStartedActivity() != null));
		Activity submit = follow(home);
		assertEquals(FuelGrouponOrderSubmitActivity.class, submit.getClass());
		// The first row of gpn_orders is the order from this purchase, checked for owner, status,
		// station and price.
		JsonObject order = server.state.table("gpn_orders").get(0);
		assertEquals(user.get("u_id"), order.get("u_id"));
		assertEquals(1, order.get("order_status").getAsInt());
		assertEquals(station, server.state.station(order.get("st_id").getAsInt()).get("st_name").getAsString());
		assertEquals(price, order.get("order_price").getAsString());
		assertTrue(texts(submit).contains(order.get("order_code").getAsString()));

		// the shake button asks again; "detail" opens the product
		home.findViewById(R.id.btn_yaoyiyao).performClick();
		// A new dialog object must appear: the shake asks the server again instead of reshowing
		// the old card.
		assertTrue(await(() -> shownDialog() != null && shownDialog() != pop));
		shownDialog().findViewById(R.id.ll_home_pop_groupon_detail).performClick();
		assertEquals(FuelGrouponDetailActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void switchedOffItShowsOnlyOnTheShakeButton() {
		// Clearing the application flag turns the pop-up off before home opens.
		ApplicationContext.getInstance().setIsShowHomePopWindow(false); // Settings' switch, or the pop-up's "不再提示"
		RefuelActivity home = open(RefuelActivity.class);
		BaiduMap map = find(home.getWindow().getDecorView(), MapView.class).getMap();
		// Waiting for stations on the map and for an oil choice covers the later points where the
		// pop-up could appear; the settle gives it time to show.
		assertTrue(await(() -> !RefuelActivityTest.stationsOnMap(map).isEmpty()));
		RefuelActivityTest.chooseOil("92#汽油");
		assertTrue(await(() -> SystemConfig.getInstance().getSelOilType() >= 0));
		settle(1500);
		// Every dialog shown so far is checked: any still showing must not be the groupon card.
		for (Dialog d : ShadowDialog.getShownDialogs()) { // neither at start nor after the oil choice
			assertTrue(!d.isShowing() || d.findViewById(R.id.btn_home_pop_buy) == null);
		}
		home.findViewById(R.id.btn_yaoyiyao).performClick();
		assertTrue(await(() -> shownDialog() != null && shownDialog().findViewById(R.id.btn_home_pop_buy) != null));
	}

	@Test
	public void withNothingInStockTheAdImageShowsAndOpensItsPage() {
		// With remain_amount at 0 for every groupon there is no card to offer, so the ad image
		// shows instead.
		for (JsonObject p : server.state.table("gpns")) {
			p.addProperty("remain_amount", 0);
		}
		RefuelActivity home = open(RefuelActivity.class);
		assertTrue(await(() -> shownDialog() != null && shownDialog().findViewById(R.id.iv_h5) != null));
		View image = shownDialog().findViewById(R.id.iv_h5);
		image.performClick();
		assertEquals(HomePageViewActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// Tapping the image stores a mark_url in the "url_pref" preferences; mode 0 is
		// MODE_PRIVATE.
		assertNotNull(home.getSharedPreferences("url_pref", 0).getString("mark_url", null));
	}
}
