package com.prilara.android.ui.groupon;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.prilara.android.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Refund status: the screen posts to the empty URL the code gives, so it shows what it shows on a failed request. */
public class FuelGrouponRefundStatusActivityTest extends AppTestCase {

	@Test
	public void refundStatusShowsTheFailedRequestMessage() {
		JsonObject user = loggedIn("13800000071");
		JsonObject order = FuelGrouponOrderDetailActivityTest.order(server.state, user, server.state.table("gpns").get(0), 5);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FuelGrouponRefundStatusActivity.class);
		intent.putExtra(FuelGrouponOrderDetailActivity.GROUPON_ORDER_CODE, order.get("order_code").getAsString());
		open(FuelGrouponRefundStatusActivity.class, intent);
		assertTrue(await(() -> "网络错误".equals(lastToast())));
	}
}
