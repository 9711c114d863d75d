/*
 * order builds a group-buy order row directly in server.state. openDetail opens the order detail
 * for it and returns once the screen shows the order code. The first test checks that a paid order
 * shows its voucher code, QR and navigation, and that an unpaid one can be paid again. The second
 * test checks that cancelling an unpaid order sets it to 8 and returns one unit to the product's
 * stock.
 */
package com.prilara.android.ui.groupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.map.baidu.navigation.BNavigatorActivity;
import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.customcontrol.dialog.AlertDialogM;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.State;

/** The order detail with its voucher code and QR, navigation to the station, pay again if unpaid; cancelling an unpaid order. */
public class FuelGrouponOrderDetailActivityTest extends AppTestCase {

	/** An order of the product as the server keeps it after its submit (and, from status 2 on, its payment's notify). */
	public static JsonObject order(State st, JsonObject user, JsonObject product, int status) {
		// The order code is a fixed prefix followed by 100000 + st.id(). Each order therefore gets
		// a different code for as long as st.id() returns different values.
		JsonObject o = new JsonObject();
		o.addProperty("order_code", "20150401" + (100000 + st.id()));
		o.add("u_id", user.get("u_id"));
		// Station, product and oil type are copied from the product row, so the screen can resolve
		// the station by its st_id.
		for (String k : new String[] {"gpn_id", "st_id", "oil_type"}) {
			o.add(k, product.get(k));
		}
		o.add("order_name", product.get("gpn_name"));
		o.add("order_price", product.get("price"));
		o.addProperty("order_status", status);
		o.addProperty("order_time", "2015-04-01 10:00:00");
		// Statuses 1 and 8 have no payment, so those orders get no pay time, end time or voucher
		// code. For example, an id of 7 gives the voucher code "100000000007", which has 12
		// digits.
		if (status != 1 && status != 8) {
			o.addProperty("order_pay_time", "2015-04-01 10:01:00");
			o.addProperty("order_end_time", "2099-06-30 23:59:59");
			o.addProperty("gpn_code", String.valueOf(100000000000L + st.id()));
		}
		// Inserted at index 0, so the newest order is the one that table("gpn_orders").get(0)
		// returns.
		st.table("gpn_orders").add(0, o);
		return o;
	}

	/** The order's detail as the orders list or the payment opens it, once its answer is shown. */
	static FuelGrouponOrderDetailActivity openDetail(JsonObject order) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FuelGrouponOrderDetailActivity.class);
		intent.putExtra(FuelGrouponOrderDetailActivity.GROUPON_ORDER_CODE, order.get("order_code").getAsString());
		FuelGrouponOrderDetailActivity detail = open(FuelGrouponOrderDetailActivity.class, intent);
		// The screen is ready once its text includes the order code.
		assertTrue(await(() -> texts(detail).contains(order.get("order_code").getAsString())));
		return detail;
	}

	@Test
	public void unusedOrderShowsItsCodeAndQrAndAnUnpaidOneCanBePaidAgain() {
		JsonObject user = loggedIn("13800000041");
		JsonObject product = server.state.table("gpns").get(2);
		JsonObject paid = order(server.state, user, product, 2);
		FuelGrouponOrderDetailActivity detail = openDetail(paid);
		String shown = texts(detail);
		assertTrue(shown, shown.contains("未使用"));
		assertTrue(shown, shown.contains("送给好友"));
		// Spaces are removed before searching, so the check holds whether or not the screen shows
		// the code in groups.
		assertTrue(shown, shown.replace(" ", "").contains(paid.get("gpn_code").getAsString()));
		assertTrue(shown, shown.contains(server.state.station(product.get("st_id").getAsInt()).get("st_name").getAsString()));
		assertNotNull(((ImageView) detail.findViewById(R.id.groupon_order_detail_qrcode)).getDrawable());
		// Tapping "go" on the station starts BNavigatorActivity after a short settle.
		detail.findViewById(R.id.groupon_order_detail_gas_station_go).performClick();
		settle(100);
		assertEquals(BNavigatorActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		JsonObject unpaid = order(server.state, user, product, 1);
		FuelGrouponOrderDetailActivity second = openDetail(unpaid);
		// For an unpaid order, the pay button opens the submit screen, and that screen shows the
		// same order code.
		second.findViewById(R.id.groupon_order_detail_btn_pay).performClick();
		Activity submit = follow(second);
		assertEquals(FuelGrouponOrderSubmitActivity.class, submit.getClass());
		assertTrue(await(() -> texts(submit).contains("FuelApp-订单编号" + unpaid.get("order_code").getAsString())));
	}

	@Test
	public void cancellingAnUnpaidOrderMakesItCancelledAndShowsTheResult() {
		JsonObject user = loggedIn("13800000042");
		JsonObject product = server.state.table("gpns").get(0);
		int remain = product.get("remain_amount").getAsInt();
		JsonObject unpaid = order(server.state, user, product, 1);
		FuelGrouponOrderDetailActivity detail = openDetail(unpaid);
		// The arrow is tapped before the cancel entry, as the test does before every cancel.
		detail.findViewById(R.id.groupon_order_detail_arrow).performClick();
		detail.findViewById(R.id.groupon_order_detail_cancle).performClick();
		AlertDialogM ask = (AlertDialogM) ShadowDialog.getLatestDialog();
		// On this prompt, the negative button labelled 残忍抛弃 is the one that confirms the cancel.
		assertEquals("残忍抛弃", ask.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(await(() -> detail.isFinishing()));
		Activity result = follow(detail);
		assertEquals(FuelGrouponOrderReturnActivity.class, result.getClass());
		assertTrue(texts(result).contains("取消成功"));
		// The order is set to status 8, and remain_amount goes back up by one.
		assertEquals(8, unpaid.get("order_status").getAsInt());
		assertEquals(remain + 1, product.get("remain_amount").getAsInt());
	}
}
