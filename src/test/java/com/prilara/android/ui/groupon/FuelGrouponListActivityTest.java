/*
 * Starts the location service and waits until MyLocation has a position. It then opens the
 * order-result screen with FROM_FLAG 1 and taps its button to reach the groupon list. The test
 * checks that the first product's station and name are listed, and that tapping the first child
 * row starts the product detail with that row's id.
 */
package com.prilara.android.ui.groupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.google.gson.JsonObject;
import com.map.baidu.MyLocation;
import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** "more groupons" after a cancel lists the products near the user grouped by station; a product opens its detail. */
public class FuelGrouponListActivityTest extends AppTestCase {

	@Test
	public void moreGrouponsListsTheProductsByStation() {
		// the user's place, as the location service reports it from the app's start
		ApplicationContext.getInstance().getLocationService().startService();
		// The list is opened only after a position exists, since the rows are the products near
		// the user.
		assertTrue(await(() -> MyLocation.getInstance().getHasData()));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FuelGrouponOrderReturnActivity.class);
		intent.putExtra(FuelGrouponOrderReturnActivity.FROM_FLAG, 1);
		FuelGrouponOrderReturnActivity cancelled = open(FuelGrouponOrderReturnActivity.class, intent);
		cancelled.findViewById(R.id.group_order_return_btn_go).performClick();
		FuelGrouponListActivity list = (FuelGrouponListActivity) follow(cancelled);
		JsonObject first = server.state.table("gpns").get(0);
		String station = server.state.station(first.get("st_id").getAsInt()).get("st_name").getAsString();
		// Lets the list's request and its rendering run before polling for the texts.
		settle(300);
		assertTrue(await(() -> texts(list).contains(station) && texts(list).contains(first.get("gpn_name").getAsString())));

		ExpandableListView rows = list.findViewById(R.id.expandableList);
		// Child 0 of group 0 is converted to its flat list position. No row view is passed, so
		// null is used.
		rows.performItemClick(null, rows.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(FuelGrouponDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The GROUPON_ID extra carries the adapter's child id for that row. The default of -1 only
		// appears if the extra is missing.
		assertEquals(rows.getExpandableListAdapter().getChildId(0, 0), detail.getIntExtra(FuelGrouponDetailActivity.GROUPON_ID, -1));
	}
}
