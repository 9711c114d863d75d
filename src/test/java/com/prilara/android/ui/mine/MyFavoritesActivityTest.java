/*
 * Adds two favorites for the user to the server's favorites table, reaches MyFavoritesActivity
 * from the hub, and checks that both stations are listed by name. Clicking the first row opens
 * GasStationDetailActivity with that station as the gasStation extra. Long-clicking the second row
 * and confirming removes it from the list and from the server table.
 */
package com.prilara.android.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.bean.GasStationBean;
import com.prilara.android.customcontrol.dialog.AlertDialogM;
import com.prilara.android.ui.refuel.GasStationDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** My favorite stations, from the mine hub: the server's list, open one, remove one. */
public class MyFavoritesActivityTest extends AppTestCase {

	/**
	 * A row holds only the user id and the station id. The station names checked later are looked
	 * up from ids 1001 and 1005.
	 */
	private void favor(JsonObject user, int stationId) {
		JsonObject f = new JsonObject();
		f.add("u_id", user.get("u_id"));
		f.addProperty("st_id", stationId);
		server.state.table("favorites").add(f);
	}

	@Test
	public void listOpenAndRemoveMyFavorites() {
		JsonObject me = loggedIn("13800138002");
		favor(me, 1001);
		favor(me, 1005);
		PersonalInfoCenterActivity hub = open(PersonalInfoCenterActivity.class);
		hub.findViewById(R.id.ll_my_favors).performClick();
		MyFavoritesActivity favorites = (MyFavoritesActivity) follow(hub);
		ListView list = favorites.findViewById(R.id.listview);
		assertTrue(await(() -> list.getAdapter().getCount() == 2));
		// The shown texts double as the assertion message, so a failure prints what the screen
		// held.
		assertTrue(texts(favorites), texts(favorites).contains("中石化福田中心站") && texts(favorites).contains("民营景田站"));

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		GasStationDetailActivity detail = (GasStationDetailActivity) follow(favorites);
		assertEquals(((GasStationBean) list.getItemAtPosition(0)).getStationId(),
				((GasStationBean) detail.getIntent().getSerializableExtra("gasStation")).getStationId());
		assertTrue(await(() -> texts(detail).contains(((GasStationBean) list.getItemAtPosition(0)).getStationName())));

		// The id is read before the removal, since the row at position 1 is gone afterwards.
		int removed = ((GasStationBean) list.getItemAtPosition(1)).getStationId();
		// The listener is called directly, with a row view built from the adapter.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(1, null, list), 1, 1);
		((AlertDialogM) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(await(() -> list.getAdapter().getCount() == 1));
		assertEquals(1, server.state.table("favorites").size());
		assertTrue(server.state.table("favorites").get(0).get("st_id").getAsInt() != removed);
	}
}
