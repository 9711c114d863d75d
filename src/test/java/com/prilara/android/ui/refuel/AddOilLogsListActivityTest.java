/*
 * Builds a refuel history through the app's own HTTP endpoints, then checks what the history
 * screen shows. post sends a form and requires status 200. call wraps a JSON payload with the
 * login token and returns the answer's data member. The test submits two quick-pay orders but pays
 * only one, through the Alipay request and the payment notify. It then walks home → hub → history
 * and expects one month group holding one record, whose detail shows the payment method and the
 * extra products.
 */
package com.prilara.android.ui.refuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ExpandableListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.ui.mine.PersonalInfoCenterActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The refuel history lists the user's paid quick-pay and voucher orders, and a record opens its detail. */
public class AddOilLogsListActivityTest extends AppTestCase {

	/** A form POST to the stand-in server, as the app's requests and the payment notify make them. */
	private JsonObject post(String path, String form) throws Exception {
		// Each request opens its own connection to the server's address joined with the path.
		HttpURLConnection c = (HttpURLConnection) new URL(server.address() + "/" + path).openConnection();
		// Enabling output makes HttpURLConnection send the request as a POST with the form as its
		// body.
		c.setDoOutput(true);
		// The body stream is closed before the response is read, which completes the request.
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		JsonObject answer = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		// The whole answer is the failure message, so a non-200 status shows what the server
		// replied.
		assertEquals(answer.toString(), 200, answer.get("status").getAsInt());
		return answer;
	}

	private JsonObject call(String token, String path, JsonObject data) throws Exception {
		// Only the data JSON is URL-encoded; the token is placed into the form as it is.
		return post(path, "token=" + token + "&data=" + URLEncoder.encode(data.toString(), "UTF-8")).getAsJsonObject("data");
	}

	private static JsonObject order(int stId, int gunNo, String amount) {
		JsonObject o = new JsonObject();
		o.addProperty("st_id", stId);
		o.addProperty("gun_no", gunNo);
		o.addProperty("orig_pay_price", amount);
		return o;
	}

	@Test
	public void historyListsThePaidOrdersAndOpensOnesDetail() throws Exception {
		String token = loggedIn("13800000021").get("user_token").getAsString();
		// an order paid with Alipay (two bottles of water with it), and one left unpaid
		String paid = call(token, "v1/inspayApp/submitInspayOrders", order(1001, 1, "150")).get("order_code").getAsString();
		JsonObject pay = new JsonObject();
		pay.addProperty("order_code", paid);
		pay.addProperty("coupon_id", -1);
		pay.addProperty("bun_num", 0);
		JsonArray products = new JsonArray();
		JsonObject water = new JsonObject();
		// Product "11" with count 2 is what the detail later shows as "矿泉水550ml * 2".
		water.addProperty("product_id", "11");
		water.addProperty("product_count", 2);
		products.add(water);
		pay.add("products", products);
		call(token, "v1/alipayApp/buildInspayRequestString", pay);
		// The notify posts the order code as out_trade_no, which turns the paid order into a
		// record in oil_records.
		post("pay/notify/inspay", "out_trade_no=" + paid);
		// This order is never paid, so the history must still hold a single record.
		call(token, "v1/inspayApp/submitInspayOrders", order(1002, 1, "80"));

		RefuelActivity home = open(RefuelActivity.class);
		home.findViewById(R.id.ll_my_account).performClick();
		Activity hub = follow(home);
		assertEquals(PersonalInfoCenterActivity.class, hub.getClass());
		hub.findViewById(R.id.rl_total_pay).performClick();
		Activity logs = follow(hub);
		assertEquals(AddOilLogsListActivity.class, logs.getClass());
		ExpandableListView list = logs.findViewById(R.id.elv_add_oil_log);
		// One month group with one child: the unpaid order adds nothing.
		assertTrue(await(() -> list.getExpandableListAdapter().getGroupCount() == 1));
		assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
		// The first oil_records row is the paid order's record; its pay_money is the amount the
		// list and the detail must show.
		JsonObject record = server.state.table("oil_records").get(0);
		String texts = texts(logs);
		assertTrue(texts, texts.contains("1 笔"));
		assertTrue(texts, texts.contains("支付" + record.get("pay_money").getAsString() + "元"));
		assertTrue(texts, texts.contains("中石化福田中心站"));

		// the header row, the month, then its first record
		list.performItemClick(list.getChildAt(2), 2, 0);
		Activity detail = follow(logs);
		assertEquals(AddoilLogDetailActivity.class, detail.getClass());
		// The detail loads after it opens, so the test waits for the payment method before reading
		// its other texts.
		assertTrue(await(() -> texts(detail).contains("支付宝")));
		texts = texts(detail);
		assertTrue(texts, texts.contains("中石化福田中心站"));
		assertTrue(texts, texts.contains("矿泉水550ml * 2"));
		assertTrue(texts, texts.contains(record.get("pay_money").getAsString()));
	}
}
