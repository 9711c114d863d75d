/*
 * Seeds point cards through purchases stored straight into server.state, then walks the card
 * wallet and one card's detail. It checks the detail's QR dialog, the gift list of the card's
 * first station, its records page and its full station list, plus the empty wallet for a user with
 * no cards.
 */
package com.prilara.android.ui.creditcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.bean.GasStationThumbnailBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.Wallet;

/** The card wallet, a card's detail with its QR code, the gifts of one of its stations, its records and stations. */
public class CreditCardsListActivityTest extends AppTestCase {

	@Test
	public void walletDetailQrGiftsRecordsAndStations() {
		JsonObject user = loggedIn("13800000061");
		// Each pair is passed to earnCredit as (station, amount). The assertions show that
		// stations 1010, 1004 and 1008 land on one card (100+60+40+20 = 220) and station 1002 on
		// another (80).
		int[][] purchases = { { 1010, 100 }, { 1004, 60 }, { 1010, 40 }, { 1008, 20 }, { 1002, 80 } };
		for (int[] p : purchases) {
			Wallet.earnCredit(server.state, user, p[0], p[1]);
		}
		CreditCardsListActivity wallet = open(CreditCardsListActivity.class);
		assertTrue(await(() -> texts(wallet).contains("福田油站联盟 | 现有积分 ： 220")));
		assertTrue(texts(wallet).contains("中石油深圳 | 现有积分 ： 80"));

		// Row 0 is the card with 220 points, as the detail's "现有积分：220" below shows.
		shadowOf((ListView) wallet.findViewById(R.id.creditcard_listview)).performItemClick(0);
		Activity detail = follow(wallet);
		assertTrue(await(() -> texts(detail).contains("现有积分：220")));
		// The first credit_cards row is the card opened here.
		String cardNo = server.state.table("credit_cards").get(0).get("card_no").getAsString();
		assertTrue(texts(detail).contains("积分卡号：" + cardNo));
		assertTrue(texts(detail).contains("每加1升油积5分"));

		detail.findViewById(R.id.iv_qr_code).performClick();
		Dialog qr = ShadowDialog.getLatestDialog();
		assertTrue(qr.isShowing());
		assertNotNull(((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable());
		qr.dismiss();

		ListView stations = detail.findViewById(R.id.lv_creditcard_statiion_listview);
		// Three stations is the number of distinct stations (1010, 1004, 1008) among this card's
		// purchases.
		assertTrue(await(() -> stations.getAdapter() != null && stations.getAdapter().getCount() == 3));
		// The name of the first station is kept so that the gift screen and the full list can be
		// checked against it.
		String station = ((GasStationThumbnailBean) stations.getAdapter().getItem(0)).getSt_name();
		shadowOf(stations).performItemClick(0);
		Activity gifts = follow(detail);
		assertTrue(await(() -> texts(gifts).contains("玻璃水一瓶")));
		String shown = texts(gifts);
		assertTrue(shown.contains(station));
		assertTrue(shown.contains("缺货") && shown.contains("还差80积分可兑换"));

		// The "more records" link is visible for this card before it is clicked.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_creditcard_log_more).getVisibility());
		detail.findViewById(R.id.tv_creditcard_log_more).performClick();
		Activity records = follow(detail);
		assertTrue(await(() -> texts(records).contains("中海油香蜜湖站")));

		detail.findViewById(R.id.tv_creditcard_all_statiion).performClick();
		Activity all = follow(detail);
		ListView rest = all.findViewById(R.id.lv_creditcard_statiion_listview);
		// The full station list shows five stations, while the card's preview lists three.
		assertTrue(await(() -> rest.getAdapter() != null && rest.getAdapter().getCount() == 5));
		// The station picked above appears again here with the "常去油站 | " label in front of it.
		assertTrue(texts(all).contains("常去油站 | " + station));
	}

	@Test
	public void withoutCardsTheWalletIsEmpty() {
		loggedIn("13800000062");
		CreditCardsListActivity wallet = open(CreditCardsListActivity.class);
		assertTrue(await(() -> texts(wallet).contains("您还没有积分卡")));
	}
}
