/*
 * Drives scan-to-pay through the app's screens and checks what they show and what ends up in the
 * server's tables. Each test places the phone through system properties, either on a station's
 * coordinates or away from them with a scan text. It then walks through gun entry, amount entry,
 * an optional voucher choice and the submit screen by clicking views and following each started
 * intent. The helpers build on each other: tapScanAt feeds scanAtStation, whose gun screen goes to
 * gunAndAmount, and useTheVoucher acts on the voucher screen that follows. PayTask's flag and the
 * properties are shared by the whole process, so they are cleared after every test.
 */
package com.prilara.android.ui.refuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.customcontrol.EditTextM;
import com.prilara.android.customcontrol.dialog.AlertDialogM;
import com.prilara.android.ui.groupon.FuelGrouponOrderDetailActivityTest;
import com.prilara.android.ui.quickpay.InputOilGunActivity;
import com.prilara.android.ui.quickpay.QuickPayCompletedActivity;
import com.prilara.android.ui.quickpay.QuickPayCompletedViaGrouponsActivity;
import com.prilara.android.ui.quickpay.SelectGpnActivity;
import com.prilara.android.ui.quickpay.SubmitQuickPayOrderActivity;
import com.zxing.lib.activity.CaptureActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Pay at the pump from the map's scan tab — gun, amount, vouchers, Alipay and WeChat — against the stand-in server. */
public class RefuelActivityScanPayTest extends AppTestCase {

	@After
	public void resetStandIns() {
		// PayTask.paid is static, so if it were left true the next test's payment would succeed;
		// the three properties likewise outlive the test that set them.
		PayTask.paid = false;
		System.clearProperty("baidu.location.lat");
		System.clearProperty("baidu.location.lng");
		System.clearProperty("zxing.scan.text");
	}

	/** Stands the phone at the station, opens the map and taps the scan tab. */
	private RefuelActivity tapScanAt(int stId) {
		// The coordinates come from the server's own row for the station, so the phone stands
		// exactly on it and the scan tab can pick the station without a QR code.
		JsonObject st = server.state.station(stId);
		System.setProperty("baidu.location.lat", st.get("latitude").getAsString());
		System.setProperty("baidu.location.lng", st.get("longitude").getAsString());
		RefuelActivity home = open(RefuelActivity.class);
		// Gives the home screen 500 ms to run its startup work with the new location before the
		// scan tab is tapped.
		settle(500);
		home.findViewById(R.id.ll_scan_qr).performClick();
		return home;
	}

	/** The gun screen the scan tab opens at the station. */
	private Activity scanAtStation(int stId) {
		RefuelActivity home = tapScanAt(stId);
		// peekNextStartedActivity leaves the intent in place, so follow can still open the gun
		// screen after this check.
		assertTrue(await(() -> started(home, InputOilGunActivity.class)));
		return follow(home);
	}

	/**
	 * True only when the next started intent names exactly this class; when nothing was started
	 * the intent is null and the result is false.
	 */
	static boolean started(Activity from, Class<?> screen) {
		Intent next = shadowOf(from).peekNextStartedActivity();
		return next != null && next.getComponent().getClassName().equals(screen.getName());
	}

	/** Gun screen → amount screen: types the gun number and the amount, confirms both. */
	private Activity gunAndAmount(Activity gun, String gunNo, String amount) {
		((EditTextM) gun.findViewById(R.id.et_oil_gun2)).getEditText().setText(gunNo);
		// Confirming the gun starts the amount screen, which follow enters; the amount screen is
		// returned without checking its next screen, so each caller asserts whether a voucher
		// screen or the submit screen was started.
		gun.findViewById(R.id.btn_confirm).performClick();
		Activity price = follow(gun);
		((EditTextM) price.findViewById(R.id.et_total_price)).getEditText().setText(amount);
		price.findViewById(R.id.btn_confirm).performClick();
		return price;
	}

	/** A bought, unused 100-yuan voucher for 93 at station 1001 (the group-buy area's product and order tables). */
	private JsonObject voucher(JsonObject user) {
		JsonObject gpn = new JsonObject();
		// The id is offset from a fresh server id, so each call adds a distinct product row.
		gpn.addProperty("gpn_id", 90000 + server.state.id());
		gpn.addProperty("st_id", 1001);
		gpn.addProperty("gpn_name", "100元92#汽油券");
		gpn.addProperty("oil_type", 93);
		// price is what the voucher cost and old_price is its face value; the face value is what
		// later screens deduct, e.g. 100.00 against a 200 fill leaves 100.00 to pay.
		gpn.addProperty("price", "95.00");
		gpn.addProperty("old_price", "100.00");
		gpn.addProperty("sell_amount", 1);
		gpn.addProperty("remain_amount", 9);
		server.state.table("gpns").add(gpn);
		// The returned object is the order row; tests read its order_status after paying to see it
		// change to 3.
		return FuelGrouponOrderDetailActivityTest.order(server.state, user, gpn, 2);
	}

	/** On the voucher screen: ticks the only voucher and confirms. */
	private static void useTheVoucher(Activity select) {
		ListView list = select.findViewById(R.id.lv_gpn);
		// Fails unless the list holds exactly one voucher, so position 0 is the intended one.
		assertEquals(1, list.getAdapter().getCount());
		// The row view is built from the adapter and handed to performItemClick, which fires the
		// list's item-click listener as a tap on that row would.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		select.findViewById(R.id.btn_confirm).performClick();
	}

	private List<JsonObject> orders() {
		// Orders the submit screen creates; the list is empty until an amount has been confirmed
		// successfully.
		return server.state.table("inspay_orders");
	}

	@Test
	public void unpaidWithTheStandInsAsTheyAreLeavesTheOrderOpen() {
		JsonObject user = loggedIn("13800000011");
		JsonObject coupon = new JsonObject(); // a scan-pay coupon of the user (the coupon area's table)
		coupon.addProperty("coupon_id", server.state.id());
		coupon.add("u_id", user.get("u_id"));
		coupon.addProperty("coupon_name", "扫码立减券");
		coupon.addProperty("coupon_price", "5");
		// service_type 2, status 1 and a far deadline; the submit screen is expected to count it
		// as one usable coupon.
		coupon.addProperty("service_type", 2);
		coupon.addProperty("coupon_status", 1);
		coupon.addProperty("coupon_deadline", "2099-12-31 23:59:59");
		server.state.table("coupons").add(coupon);
		Activity gun = scanAtStation(1001);
		assertTrue(texts(gun).contains("中石化福田中心站"));
		Activity price = gunAndAmount(gun, "3", "200");
		assertTrue(await(() -> started(price, SubmitQuickPayOrderActivity.class)));
		Activity submit = follow(price);
		// The order already exists when the submit screen opens, before any payment, and gun 3 at
		// station 1001 is recorded as oil type 97.
		JsonObject order = orders().get(0);
		assertEquals("200.00", order.get("orig_pay_price").getAsString());
		assertEquals(97, order.get("oil_type").getAsInt());
		// 200 / 7.89 * 7.69 (the station's 97 less its 0.20 a litre)
		assertTrue(texts(submit).contains("￥194.93"));
		assertTrue(texts(submit).contains("1张可用"));

		submit.findViewById(R.id.ll_select_coupon).performClick();
		// Waiting until the chooser dialog is showing keeps the cast from picking up an earlier
		// dialog.
		assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		AlertDialogM coupons = (AlertDialogM) ShadowDialog.getLatestDialog();
		ListView couponList = coupons.findViewById(R.id.lv_sel_coupon);
		couponList.performItemClick(couponList.getAdapter().getView(0, null, couponList), 0, 0);
		coupons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(200);
		submit.findViewById(R.id.btn_quick_pay).performClick();
		// With PayTask.paid left false, the Alipay path reports a cancelled payment as a toast.
		assertTrue(await(() -> "您中途取消了支付".equals(lastToast())));
		assertEquals(coupon.get("coupon_id").getAsInt(), order.get("coupon_id").getAsInt());
		// 194.93 less the 5-yuan coupon gives 189.93; the coupon is attached to the order even
		// though payment failed.
		assertEquals("189.93", order.get("pay_money").getAsString());
		// The coupon still at status 1, the order at 1, no oil record and no started screen
		// together show that nothing was settled.
		assertEquals(1, coupon.get("coupon_status").getAsInt());
		assertEquals(1, order.get("status").getAsInt());
		assertTrue(server.state.table("oil_records").isEmpty());
		assertNull(shadowOf(submit).peekNextStartedActivity());

		ShadowToast.reset(); // then WeChat, which answers unpaid as well
		submit.findViewById(R.id.rl_weixin_rl).performClick();
		submit.findViewById(R.id.btn_quick_pay).performClick();
		// Paying by WeChat starts another screen; after overAndBack the submit screen shows the
		// same cancelled toast.
		assertTrue(await(() -> shadowOf(submit).peekNextStartedActivity() != null));
		overAndBack(submit);
		assertEquals("您中途取消了支付", lastToast());
	}

	@Test
	public void paidThroughTheNotifyShowsTheRecordAndTheRatingReachesTheServer() {
		JsonObject user = loggedIn("13800000012");
		JsonObject title = new JsonObject(); // a bill title the user keeps (the bill-title screen's table)
		title.addProperty("bill_id", server.state.id());
		title.add("u_id", user.get("u_id"));
		title.addProperty("bill_title", "示例科技有限公司");
		title.addProperty("is_default", 0);
		server.state.table("bill_titles").add(title);
		// Set before paying, so the Alipay call answers as paid.
		PayTask.paid = true;
		JsonObject voucher = voucher(user);
		// With an unused voucher on hand, gun 1 and 200 lead to the voucher screen rather than
		// straight to submit.
		Activity price = gunAndAmount(scanAtStation(1001), "1", "200");
		assertTrue(await(() -> started(price, SelectGpnActivity.class)));
		Activity select = follow(price);
		assertTrue(texts(select).contains("有效期：2099-06-30"));
		useTheVoucher(select); // it covers 100 of the 200
		assertTrue(await(() -> started(select, SubmitQuickPayOrderActivity.class)));
		Activity submit = follow(select);
		assertTrue(texts(submit).contains("93#汽油100元加油券"));
		// The order is made for what the voucher leaves: 200 less its 100.00 face value.
		assertEquals("100.00", orders().get(0).get("orig_pay_price").getAsString());

		submit.findViewById(R.id.rl_bill_title).performClick();
		// The intent is peeked before follow, so its request can be answered later through
		// receiveResult.
		Intent toTitles = shadowOf(submit).peekNextStartedActivity();
		Activity titles = follow(submit);
		ListView titleList = titles.findViewById(R.id.lv_billtitle);
		assertTrue(await(() -> titleList.getAdapter().getCount() == 1));
		titleList.performItemClick(titleList.getAdapter().getView(0, null, titleList), 0, 0);
		// Picking a title sets RESULT_OK on the titles screen, and the test then delivers that
		// result to submit by hand with null data; the chosen title still shows.
		assertTrue(await(() -> shadowOf(titles).getResultCode() == Activity.RESULT_OK));
		shadowOf(submit).receiveResult(toTitles, Activity.RESULT_OK, null);
		assertEquals("示例科技有限公司", ((TextView) submit.findViewById(R.id.tv_input_bill_title)).getText().toString());

		submit.findViewById(R.id.btn_quick_pay).performClick();
		// A successful payment starts the completed screen and writes an oil record.
		assertTrue(await(() -> started(submit, QuickPayCompletedActivity.class)));
		JsonObject record = server.state.table("oil_records").get(0);
		assertEquals(2, orders().get(0).get("status").getAsInt());
		assertEquals("示例科技有限公司", orders().get(0).get("bill_title").getAsString());
		// order_status 3 marks the voucher order as used; the record keeps the full 200.00, while
		// the order carried only 100.00.
		assertEquals(3, voucher.get("order_status").getAsInt());
		assertEquals("200.00", record.get("orig_price").getAsString());

		Activity done = follow(submit);
		TextView paid = done.findViewById(R.id.tv_real_pay);
		// The paid amount fills in after the completed screen loads, so the test waits for text
		// before comparing.
		assertTrue(await(() -> paid.getText().length() > 0));
		assertEquals("￥" + record.get("pay_money").getAsString(), paid.getText().toString());

		((RatingBar) done.findViewById(R.id.rb_score)).setRating(5);
		((RatingBar) done.findViewById(R.id.rb_score2)).setRating(4);
		((RatingBar) done.findViewById(R.id.rb_score3)).setRating(3);
		((TextView) done.findViewById(R.id.edit_content)).setText("加油很快");
		done.findViewById(R.id.rl_comment_share).performClick();
		assertTrue(await(() -> done.findViewById(R.id.rl_comment_result).isShown()));
		// The three ratings 5, 4 and 3 average to 4, which is the value the result bar shows.
		assertEquals(4f, ((RatingBar) done.findViewById(R.id.rb_comment_result_score)).getRating(), 0.01);
		assertTrue(texts(done).contains("已为您免费开通中石化深圳积分卡"));
		List<JsonObject> comments = server.state.table("comments");
		// The newest comment is the last row, because the table may already hold seeded comments.
		JsonObject comment = comments.get(comments.size() - 1);
		assertEquals("加油很快", comment.get("content").getAsString());
		assertEquals(1001, comment.get("st_id").getAsInt());
		// The record's order code ties the comment to this paid fill.
		assertEquals(record.get("order_code").getAsString(), comment.get("order_code").getAsString());
	}

	@Test
	public void emptyOrZeroAmountIsRefused() {
		loggedIn("13800000013");
		Activity gun = scanAtStation(1011);
		((EditTextM) gun.findViewById(R.id.et_oil_gun2)).getEditText().setText("9");
		assertFalse(gun.findViewById(R.id.btn_confirm).isEnabled()); // no such gun at this station
		// An empty amount keeps confirm disabled, so the click inside gunAndAmount does nothing
		// and no order appears even after 500 ms.
		Activity price = gunAndAmount(gun, "1", "");
		assertFalse(price.findViewById(R.id.btn_confirm).isEnabled());
		settle(500);
		assertTrue(orders().isEmpty());

		((EditTextM) price.findViewById(R.id.et_total_price)).getEditText().setText("0");
		// Zero passes the enabled check, so the refusal comes from the click handler as a toast.
		price.findViewById(R.id.btn_confirm).performClick();
		assertTrue(await(() -> "请输入正确的加油金额".equals(lastToast())));
		assertTrue(orders().isEmpty());
		assertFalse(started(price, SubmitQuickPayOrderActivity.class));
	}

	@Test
	public void anAmountStartedWithTheDecimalPointWaitsForItsDigits() {
		loggedIn("13800000016");
		Activity gun = scanAtStation(1011);
		((EditTextM) gun.findViewById(R.id.et_oil_gun2)).getEditText().setText("1");
		gun.findViewById(R.id.btn_confirm).performClick();
		Activity price = follow(gun);
		EditTextM amount = price.findViewById(R.id.et_total_price);
		// A lone point has no digits and keeps confirm disabled; appending 5 gives ".5", a
		// positive amount, which enables it.
		amount.getEditText().setText(".");
		assertFalse(price.findViewById(R.id.btn_confirm).isEnabled());
		amount.getEditText().append("5");
		assertTrue(price.findViewById(R.id.btn_confirm).isEnabled());
	}

	@Test
	public void aStationWithoutQuickPayIsRefused() {
		loggedIn("13800000015");
		RefuelActivity home = tapScanAt(1003); // has_inspay 0
		// The refusal is a toast on the home screen, and the gun screen never starts.
		assertTrue(await(() -> "该油站暂未开通手机支付".equals(lastToast())));
		assertFalse(started(home, InputOilGunActivity.class));
	}

	@Test
	public void vouchersCoveringTheWholeAmountSkipPayment() {
		JsonObject voucher = voucher(loggedIn("13800000014"));

		// the QR path: the phone is not at a station, the scanner reads the station's code
		System.setProperty("baidu.location.lat", "22.60");
		System.setProperty("baidu.location.lng", "114.20");
		// The scanner returns 1001, the id of the station the voucher belongs to.
		System.setProperty("zxing.scan.text", "1001");
		RefuelActivity home = open(RefuelActivity.class);
		settle(500);
		home.findViewById(R.id.ll_scan_qr).performClick();
		assertTrue(await(() -> started(home, CaptureActivity.class)));
		Intent scan = shadowOf(home).peekNextStartedActivity();
		Activity camera = follow(home);
		// The camera screen's result code and intent are delivered back to home by hand, as the
		// platform would do when the camera screen finishes.
		shadowOf(home).receiveResult(scan, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
		assertTrue(await(() -> started(home, InputOilGunActivity.class)));

		// 100 equals the voucher's face value, so nothing is left to pay.
		Activity price = gunAndAmount(follow(home), "1", "100");
		assertTrue(await(() -> started(price, SelectGpnActivity.class)));
		Activity select = follow(price);
		useTheVoucher(select);
		// A fully covered amount skips the submit screen and goes straight to the
		// voucher-completed screen.
		assertTrue(await(() -> started(select, QuickPayCompletedViaGrouponsActivity.class)));
		assertEquals(3, voucher.get("order_status").getAsInt());
		JsonObject record = server.state.table("oil_records").get(0);
		assertEquals(1, record.get("bill_type").getAsInt());
		// The record shows 0.00 paid, and its bill_type is checked as stored.
		assertEquals("0.00", record.get("pay_money").getAsString());
		Activity done = follow(select);
		assertTrue(texts(done).contains("100.00元"));
		// Both the face value, 100.00, and the price paid for the voucher, 95.00, are shown.
		assertTrue(texts(done).contains("95.00元"));
	}

	@Test
	public void aVoucherWithCentsIsDeductedInFull() {
		voucher(loggedIn("13800000017"));
		List<JsonObject> gpns = server.state.table("gpns");
		// Lowers the face value of the product just added to 9.50 before the voucher screen reads
		// it.
		gpns.get(gpns.size() - 1).addProperty("old_price", "9.50");
		Activity price = gunAndAmount(scanAtStation(1001), "1", "100");
		assertTrue(await(() -> started(price, SelectGpnActivity.class)));
		Activity select = follow(price);
		useTheVoucher(select);
		// 100 less 9.50 leaves 90.50; the half yuan is carried through and not rounded away.
		assertEquals("还需支付90.50元(点击消费验证)", ((TextView) select.findViewById(R.id.btn_confirm)).getText().toString());
		assertTrue(await(() -> started(select, SubmitQuickPayOrderActivity.class)));
		// The submit screen's label shows the face value as 9.5.
		assertTrue(texts(follow(select)).contains("93#汽油9.5元加油券"));
	}

	@Test
	public void aVoucherListWithoutItsVouchersClosesTheScreen() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectGpnActivity.class)
				.putExtra("json", "{\"status\":200,\"data\":{}}").putExtra("orig_price", "100");
		// The data holds no voucher list, so the screen finishes during creation and isFinishing
		// reports this right after open.
		assertTrue(open(SelectGpnActivity.class, intent).isFinishing());
	}

	@Test
	public void theAmountDueCountsTheCartLessTheBuns() {
		// loggedIn returns the user's row, so bun_sum is set on it before the flow starts.
		loggedIn("13800000016").addProperty("bun_sum", 5);
		Activity price = gunAndAmount(scanAtStation(1001), "3", "200");
		assertTrue(await(() -> started(price, SubmitQuickPayOrderActivity.class)));
		Activity submit = follow(price);
		TextView due = submit.findViewById(R.id.tv_need_pay);
		assertEquals("￥189.93", due.getText().toString()); // 194.93 less the 5 buns, ticked by default
		ListView cart = submit.findViewById(R.id.lv_quick_pay_goods);
		// The goods cart loads on its own, so the test waits for its adapter to hold two items.
		assertTrue(await(() -> cart.getAdapter() != null && cart.getAdapter().getCount() == 2));
		cart.getAdapter().getView(0, null, cart).findViewById(R.id.iv_plus).performClick(); // a bottle of water, 2.00
		// 189.93 plus 2.00 gives 191.93.
		assertEquals("￥191.93", due.getText().toString());
		((CheckBox) submit.findViewById(R.id.cb_bun_select)).performClick(); // no buns
		// Unticking the buns adds their 5 back: 191.93 plus 5 gives 196.93.
		assertEquals("￥196.93", due.getText().toString());
	}

	@Test
	public void aScannedCodeThatIsNoStationsLeavesTheMapOpen() {
		loggedIn("13800000017");
		System.setProperty("baidu.location.lat", "22.60");
		System.setProperty("baidu.location.lng", "114.20");
		System.setProperty("zxing.scan.text", "6901234567892"); // a goods barcode
		RefuelActivity home = open(RefuelActivity.class);
		settle(500);
		home.findViewById(R.id.ll_scan_qr).performClick();
		assertTrue(await(() -> started(home, CaptureActivity.class)));
		Intent scan = shadowOf(home).peekNextStartedActivity();
		Activity camera = follow(home);
		// Delivers the barcode's scan result to home the same way the station-code test does.
		shadowOf(home).receiveResult(scan, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
		settle(500);
		assertFalse(home.isFinishing());
		// Home stays open and no gun screen starts, because the code matches no station.
		assertFalse(started(home, InputOilGunActivity.class));
	}
}
