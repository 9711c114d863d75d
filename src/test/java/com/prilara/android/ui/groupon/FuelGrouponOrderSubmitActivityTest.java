/*
 * Buys through the detail screen, then pays on the submit screen. PayTask.paid and
 * WXAPIFactory.paid decide whether a payment succeeds, and with WeChat, notifyUrl decides where
 * the server is told about it. Unpaid runs leave the order at 1 and show a toast. A paid Alipay
 * run with a coupon and buns moves the order to 2 with a 12-digit code, uses up the coupon and the
 * buns, and counts one more sale.
 */
package com.prilara.android.ui.groupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.customcontrol.dialog.AlertDialogM;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Paying an order with Alipay or WeChat, with a coupon and buns; the billing stand-ins answer unpaid unless a test says paid. */
public class FuelGrouponOrderSubmitActivityTest extends AppTestCase {

	/**
	 * The payment flags are static, so they are reset after each test to keep a paid setting from
	 * leaking into the next one.
	 */
	@After
	public void unpaidAgain() {
		PayTask.paid = false;
		WXAPIFactory.paid = false;
		WXAPIFactory.notifyUrl = null;
	}

	private JsonObject product() {
		return server.state.table("gpns").get(0);
	}

	/**
	 * order() is the newest order, the one buy() has just created.
	 */
	private JsonObject order() {
		return server.state.table("gpn_orders").get(0);
	}

	@Test
	public void alipayAsItIsLeavesTheOrderUnpaidAndTheScreenSaysSo() {
		loggedIn("13800000031");
		FuelGrouponOrderSubmitActivity submit = FuelGrouponDetailActivityTest.buy(product().get("gpn_id").getAsInt());
		assertTrue(texts(submit).contains(order().get("order_code").getAsString()));
		submit.findViewById(R.id.groupon_pay_btn).performClick();
		// With paid left false, Alipay returns unpaid, the order stays at 1, and no screen is
		// started.
		assertTrue(await(() -> "您中途取消了支付".equals(lastToast())));
		assertEquals(1, order().get("order_status").getAsInt());
		assertEquals(null, shadowOf(submit).getNextStartedActivity());
	}

	@Test
	public void paidAlipayWithACouponAndBunsMakesTheOrderUnusedWithItsCode() {
		JsonObject user = loggedIn("13800000032");
		user.addProperty("bun_sum", 5);
		// The coupon is valid for 30 days. The L in 30 * 86400000L is needed because 2,592,000,000
		// ms is larger than the maximum int, 2,147,483,647.
		JsonObject coupon = new JsonObject();
		coupon.addProperty("coupon_id", 77);
		coupon.add("u_id", user.get("u_id"));
		coupon.addProperty("coupon_name", "加油抵用券");
		coupon.addProperty("coupon_price", "10");
		coupon.addProperty("coupon_deadline", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new java.util.Date(System.currentTimeMillis() + 30 * 86400000L)));
		coupon.addProperty("service_type", 1);
		coupon.addProperty("coupon_status", 1);
		server.state.table("coupons").add(coupon);
		int sold = product().get("sell_amount").getAsInt();
		int price = product().get("price").getAsInt();

		FuelGrouponOrderSubmitActivity submit = FuelGrouponDetailActivityTest.buy(product().get("gpn_id").getAsInt());
		// The five buns are offered as a five-yuan discount.
		assertTrue(texts(submit).contains("可用5个FuelApp馒头抵用5元"));
		submit.findViewById(R.id.groupon_submit_select_coupon).performClick();
		assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialogM && ShadowDialog.getLatestDialog().isShowing()));
		AlertDialogM picker = (AlertDialogM) ShadowDialog.getLatestDialog();
		ListView list = picker.findViewById(R.id.lv_sel_coupon);
		// The coupon picked is row 0 of the picker, and the only row the test added.
		list.performItemClick(null, 0, 0);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(100);
		// The price line shows the subtraction, for example price 100 gives "100-10-5=85.0元". The
		// result is a double, which is why ".0" appears.
		assertEquals(price + "-10-5=" + (price - 15.0) + "元",
				((TextView) submit.findViewById(R.id.groupon_submit_order_price)).getText().toString());

		PayTask.paid = true;
		submit.findViewById(R.id.groupon_pay_btn).performClick();
		assertTrue(await(() -> shadowOf(submit).peekNextStartedActivity() != null));
		assertEquals("支付成功", lastToast());
		assertEquals(FuelGrouponOrderDetailActivity.class.getName(),
				shadowOf(submit).getNextStartedActivity().getComponent().getClassName());
		assertEquals(2, order().get("order_status").getAsInt());
		assertTrue(order().get("gpn_code").getAsString().matches("\\d{12}"));
		// A successful payment sets the coupon to 2, sets bun_sum to 0 and raises sell_amount by
		// one.
		assertEquals(2, coupon.get("coupon_status").getAsInt());
		assertEquals(0, user.get("bun_sum").getAsInt());
		assertEquals(sold + 1, product().get("sell_amount").getAsInt());
	}

	@Test
	public void aPriceWithCentsShowsWhenTheBunsAreUnchecked() {
		JsonObject user = loggedIn("13800000034");
		user.addProperty("bun_sum", 5);
		product().addProperty("price", 189.5);
		FuelGrouponOrderSubmitActivity submit = FuelGrouponDetailActivityTest.buy(product().get("gpn_id").getAsInt());
		assertTrue(texts(submit).contains("可用5个FuelApp馒头抵用5元"));
		// Unchecking the buns drops the discount, so the price keeps its cents.
		submit.findViewById(R.id.cb_bun_select).performClick();
		assertEquals("189.5元", ((TextView) submit.findViewById(R.id.groupon_submit_order_price)).getText().toString());
	}

	@Test
	public void weChatAnswersTheScreenAndPaidTellsTheServerThroughItsNotify() {
		loggedIn("13800000033");
		FuelGrouponOrderSubmitActivity submit = FuelGrouponDetailActivityTest.buy(product().get("gpn_id").getAsInt());
		// Choosing the WeChat row makes the pay button start the WeChat payment.
		submit.findViewById(R.id.rl_weixin_rl).performClick();
		submit.findViewById(R.id.groupon_pay_btn).performClick();
		assertTrue(await(() -> shadowOf(submit).peekNextStartedActivity() != null));
		// Coming back from the payment screen while paid is false gives the cancel toast.
		overAndBack(submit);
		assertEquals("您中途取消了支付", lastToast());
		WXAPIFactory.paid = true;
		// With paid true and a notify address, the server learns of the payment through its WeChat
		// notify endpoint, so the order reaches status 2 before the screen comes back.
		WXAPIFactory.notifyUrl = server.address() + "/pay/notify/wechat";
		submit.findViewById(R.id.groupon_pay_btn).performClick();
		assertTrue(await(() -> order().get("order_status").getAsInt() == 2));
		assertTrue(order().has("gpn_code"));
		// Only after coming back does the screen show the success toast and start the order
		// detail.
		overAndBack(submit);
		assertTrue(await(() -> shadowOf(submit).peekNextStartedActivity() != null));
		assertEquals("支付成功", lastToast());
		assertEquals(FuelGrouponOrderDetailActivity.class.getName(),
				shadowOf(submit).getNextStartedActivity().getComponent().getClassName());
	}
}
