/*
 * Reaches the refund screen from an unused order's detail, using its arrow and then its refund
 * entry. Picking a listed reason and submitting sets the order to 5, stores the reason and shows
 * the result. Choosing the custom reason with no text shows a prompt and leaves the order
 * unchanged.
 */
package com.prilara.android.ui.groupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prilara.android.AppTestCase;
import com.prilara.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A refund of an unused order, asked from its detail with a reason, makes it refunding; a reason is required. */
public class FuelGrouponOrderRollBackActivityTest extends AppTestCase {

	/**
	 * The refund entry starts the refund screen, and the test waits for that activity before
	 * following it.
	 */
	private FuelGrouponOrderRollBackActivity refundScreen(JsonObject order) {
		FuelGrouponOrderDetailActivity detail = FuelGrouponOrderDetailActivityTest.openDetail(order);
		detail.findViewById(R.id.groupon_order_detail_arrow).performClick();
		detail.findViewById(R.id.groupon_order_detail_rollback).performClick();
		assertTrue(await(() -> shadowOf(detail).peekNextStartedActivity() != null));
		return (FuelGrouponOrderRollBackActivity) follow(detail);
	}

	@Test
	public void refundWithAReasonMakesTheOrderRefunding() {
		JsonObject user = loggedIn("13800000061");
		JsonObject order = FuelGrouponOrderDetailActivityTest.order(server.state, user, server.state.table("gpns").get(0), 2);
		FuelGrouponOrderRollBackActivity refund = refundScreen(order);
		assertTrue(texts(refund).contains(order.get("order_code").getAsString()));
		// The user's phone number is shown split into groups of 3, 4 and 4 digits.
		assertTrue(texts(refund).contains("手机号码：138 0000 0061"));
		// The second option's reason is the text stored as refund_desc below.
		refund.findViewById(R.id.radio_btn_two).performClick();
		refund.findViewById(R.id.group_order_rollback_btn_finish).performClick();
		assertTrue(await(() -> refund.isFinishing()));
		Activity result = follow(refund);
		assertEquals(FuelGrouponOrderReturnActivity.class, result.getClass());
		assertTrue(texts(result).contains("退款成功"));
		assertEquals(5, order.get("order_status").getAsInt());
		assertEquals("因为我不想要了", order.get("refund_desc").getAsString());

		// The result screen's button opens the orders list.
		result.findViewById(R.id.group_order_return_btn_go).performClick();
		assertEquals(FuelGrouponOrdersListActivity.class.getName(),
				shadowOf(result).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anEmptyOwnReasonIsRefusedBeforeAnyRequest() {
		JsonObject user = loggedIn("13800000062");
		JsonObject order = FuelGrouponOrderDetailActivityTest.order(server.state, user, server.state.table("gpns").get(0), 2);
		FuelGrouponOrderRollBackActivity refund = refundScreen(order);
		// Option four is the custom reason. Its text was never filled in, so submitting shows the
		// prompt instead of sending a request.
		refund.findViewById(R.id.radio_btn_four).performClick();
		refund.findViewById(R.id.group_order_rollback_btn_finish).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		assertEquals("亲，请输入退款原因哦", ((TextView) ask.findViewById(R.id.huz_alert_message)).getText().toString());
		// Even after 500 ms the order is still status 2 and the screen stays open, so no request
		// was sent.
		settle(500);
		assertEquals(2, order.get("order_status").getAsInt());
		assertTrue(!refund.isFinishing());
	}
}
