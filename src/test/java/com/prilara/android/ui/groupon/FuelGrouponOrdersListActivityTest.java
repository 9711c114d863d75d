/*
 * Checks the groupon orders list against orders placed directly in the test server's state. The
 * tab labels must show per-status counts, and tapping a to-use row must open the detail screen for
 * that order. Confirming a long press on a to-pay row must cancel that order on the server and
 * remove the count from the to-pay label. The list fragments are reached through their static
 * instances, so the activity must be set up before they are read.
 */
package com.prilara.android.ui.groupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.customcontrol.dialog.AlertDialogM;
import com.prilara.android.ui.fragments.FuelGrouponWaitPayOrdersFragment;
import com.prilara.android.ui.fragments.FuelGrouponWaitUseOrdersFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** My orders in four tabs with the server's counts, each opening its detail; an unpaid one is cancelled from the to-pay tab. */
public class FuelGrouponOrdersListActivityTest extends AppTestCase {

	@Test
	public void tabsShowTheCountsAndTheToPayTabCancelsAnOrder() {
		JsonObject user = loggedIn("13800000051");
		// The last arguments are 2, 1, 3 and 8. The total tab expects 4 and each status tab
		// expects 1, so one of the four orders is counted only in the total.
		JsonObject unused = FuelGrouponOrderDetailActivityTest.order(server.state, user, server.state.table("gpns").get(2), 2);
		JsonObject unpaid = FuelGrouponOrderDetailActivityTest.order(server.state, user, server.state.table("gpns").get(3), 1);
		FuelGrouponOrderDetailActivityTest.order(server.state, user, server.state.table("gpns").get(0), 3);
		FuelGrouponOrderDetailActivityTest.order(server.state, user, server.state.table("gpns").get(0), 8);

		// A controller is kept so the activity can be torn down explicitly at the end.
		ActivityController<FuelGrouponOrdersListActivity> c = Robolectric.buildActivity(FuelGrouponOrdersListActivity.class).setup();
		FuelGrouponOrdersListActivity orders = c.get();
		TextView all = orders.findViewById(R.id.tabview_txt_one);
		// Only the first label is awaited. The other three are read right after it, so the same
		// load must fill them.
		assertTrue(await(() -> "全部(4)".contentEquals(all.getText())));
		assertEquals("待付款(1)", ((TextView) orders.findViewById(R.id.tabview_txt_two)).getText().toString());
		assertEquals("待使用(1)", ((TextView) orders.findViewById(R.id.tabview_txt_three)).getText().toString());
		assertEquals("待评价(1)", ((TextView) orders.findViewById(R.id.tabview_txt_four)).getText().toString());
		settle(500);
		assertTrue(texts(orders).contains(unused.get("order_name").getAsString()));
		ListView toUse = FuelGrouponWaitUseOrdersFragment.getOrderListView(FuelGrouponWaitUseOrdersFragment.getInstance());
		// A position equal to the header count is the first data row.
		toUse.performItemClick(null, toUse.getHeaderViewsCount(), 0);
		// getNextStartedActivity consumes the intent, so later checks see only newer starts.
		Intent detail = shadowOf(orders).getNextStartedActivity();
		assertEquals(FuelGrouponOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(unused.get("order_code").getAsString(), detail.getStringExtra("order_code"));

		orders.findViewById(R.id.tabview_txt_two).performClick();
		ViewPager pager = orders.findViewById(R.id.my_groupon_order_pager);
		// Pager pages are zero-based, so the second tab is page 1.
		assertEquals(1, pager.getCurrentItem());
		ListView toPay = FuelGrouponWaitPayOrdersFragment.getOrderListView(FuelGrouponWaitPayOrdersFragment.getInstance());
		// Waits until the list has at least one order row beyond its headers and footers.
		assertTrue(await(() -> toPay.getCount() > toPay.getHeaderViewsCount() + toPay.getFooterViewsCount()));
		int row = toPay.getHeaderViewsCount();
		toPay.getOnItemLongClickListener().onItemLongClick(toPay, null, row, row);
		AlertDialogM ask = (AlertDialogM) ShadowDialog.getLatestDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(await(() -> "取消订单成功！".equals(lastToast())));
		// Holds only because the test's object is the one the server updates in place, from 1 to
		// 8.
		assertEquals(8, unpaid.get("order_status").getAsInt());
		// With no unpaid order left, the label is expected to have no bracketed count.
		assertTrue(await(() -> "待付款".contentEquals(((TextView) orders.findViewById(R.id.tabview_txt_two)).getText())));
		c.pause().stop().destroy();
	}
}
