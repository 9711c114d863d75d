/*
 * Opens a group-buy product's detail through its GROUPON_ID extra and checks the fields shown
 * against the server's "gpns" row. It also checks that the share board opens and is closed by the
 * back key. Buying while logged out goes through the login prompt, and the login's result then
 * creates an unpaid order and takes one from the stock. Two static helpers, openDetail and buy,
 * are reused by the other groupon tests.
 */
package com.prilara.android.ui.groupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.customcontrol.dialog.AlertDialogM;
import com.prilara.android.ui.login.LoginActivity;
import com.umeng.share.BaseShareFrame;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A product's detail from the server, shared; buying asks for a login first; a sold-out product shows the code's message. */
public class FuelGrouponDetailActivityTest extends AppTestCase {

	/**
	 * Returns the live row from server.state rather than a copy, so changes the server makes, such
	 * as remain_amount, can be read through it afterwards.
	 */
	private JsonObject product(int index) {
		return server.state.table("gpns").get(index);
	}

	/** The product's detail as the station detail opens it, once its answer is shown. */
	static FuelGrouponDetailActivity openDetail(int gpnId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FuelGrouponDetailActivity.class);
		intent.putExtra(FuelGrouponDetailActivity.GROUPON_ID, gpnId);
		FuelGrouponDetailActivity detail = open(FuelGrouponDetailActivity.class, intent);
		Button buy = detail.findViewById(R.id.groupon_detail_buy_button);
		assertTrue(await(() -> buy.hasOnClickListeners() || "已售罄".contentEquals(buy.getText())));
		return detail;
	}

	/** A logged-in user's order of this product, through the detail's buy button: its submit screen. */
	static FuelGrouponOrderSubmitActivity buy(int gpnId) {
		FuelGrouponDetailActivity detail = openDetail(gpnId);
		detail.findViewById(R.id.groupon_detail_buy_button).performClick();
		assertTrue(await(() -> shadowOf(detail).peekNextStartedActivity() != null));
		return (FuelGrouponOrderSubmitActivity) follow(detail);
	}

	@Test
	public void detailShowsTheProductAndBuyingAfterLoginCreatesAnUnpaidOrder() {
		JsonObject p = product(0);
		int remain = p.get("remain_amount").getAsInt();
		FuelGrouponDetailActivity detail = openDetail(p.get("gpn_id").getAsInt());
		String shown = texts(detail);
		assertTrue(shown, shown.contains(p.get("gpn_name").getAsString()));
		assertTrue(shown, shown.contains("剩余" + remain + "张"));
		assertTrue(shown, shown.contains(server.state.station(p.get("st_id").getAsInt()).get("st_name").getAsString()));

		detail.findViewById(R.id.tv_ab_right_first).performClick();
		assertTrue(BaseShareFrame.getShareBoardOpenOrClose());
		// onKeyDown returns true when the back key closes an open share board.
		assertTrue(detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(BaseShareFrame.getShareBoardOpenOrClose());

		detail.findViewById(R.id.groupon_detail_buy_button).performClick();
		AlertDialogM login = (AlertDialogM) ShadowDialog.getLatestDialog();
		login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(200);
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		loggedIn("13800000021");
		// Returning from LoginActivity with request code 129 and no data resumes the purchase.
		// This depends on the login having been stored just before.
		shadowOf(detail).receiveResult(new Intent(detail, LoginActivity.class), 129, null);
		assertTrue(await(() -> shadowOf(detail).peekNextStartedActivity() != null));
		assertEquals(FuelGrouponOrderSubmitActivity.class, follow(detail).getClass());
		// The new order has order_status 1, the unpaid state, and remain_amount drops by one.
		assertEquals(1, server.state.table("gpn_orders").get(0).get("order_status").getAsInt());
		assertEquals(remain - 1, p.get("remain_amount").getAsInt());
	}

	@Test
	public void soldOutWhileOnTheScreenShowsTheCodesMessageAndDisablesBuying() {
		loggedIn("13800000022");
		JsonObject p = product(1);
		FuelGrouponDetailActivity detail = openDetail(p.get("gpn_id").getAsInt());
		// The stock is set to zero after the detail has loaded, so the screen still offers buying.
		// Only the server's answer to the click reports it as sold out.
		p.addProperty("remain_amount", 0);
		Button buy = detail.findViewById(R.id.groupon_detail_buy_button);
		buy.performClick();
		assertTrue(await(() -> "团购券已售光".equals(lastToast())));
		assertEquals("已售罄", buy.getText().toString());
		assertFalse(buy.isClickable());
		// No order was created for the refused purchase.
		assertTrue(server.state.table("gpn_orders").isEmpty());
	}
}
