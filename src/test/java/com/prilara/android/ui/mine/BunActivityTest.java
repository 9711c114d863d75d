/*
 * Credits buns twice in the server state through Wallet.addBuns, then opens BunActivity and checks
 * the total, the record order, the rules link and the store button. With 10 and 15 buns the header
 * shows the nickname and 25, and the later record is listed above the earlier one.
 */
package com.prilara.android.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.ui.refuel.HomePageViewActivity;

import org.junit.Test;

import standin.Wallet;

/** The bun balance and records as the server holds them, the rules page and the way to the store. */
public class BunActivityTest extends AppTestCase {

	@Test
	public void showsBalanceRecordsRulesAndStore() {
		JsonObject user = loggedIn("13800000031");
		Wallet.addBuns(server.state, user, 10, "提交发票(中石化福田中心站)");
		Wallet.addBuns(server.state, user, 15, "邀请好友奖励");
		BunActivity screen = open(BunActivity.class);
		// Waiting on the last-added record's text means the list has loaded before the shown texts
		// are compared.
		assertTrue(await(() -> texts(screen).contains("邀请好友奖励")));
		String shown = texts(screen);
		assertTrue(shown.contains(user.get("nick_name").getAsString() + " | 25"));
		assertTrue(shown.indexOf("邀请好友奖励") < shown.indexOf("提交发票(中石化福田中心站)"));

		// The right-hand action bar item opens the rules page in HomePageViewActivity, with its
		// address passed as the url extra.
		screen.findViewById(R.id.tv_ab_right_first).performClick();
		Intent rules = shadowOf(screen).getNextStartedActivity();
		assertEquals(HomePageViewActivity.class.getName(), rules.getComponent().getClassName());
		assertEquals("http://www.refuel.example/Agreement/invoice.html", rules.getStringExtra("url"));

		screen.findViewById(R.id.btn_bun_store).performClick();
		assertEquals(BunStoreActivity.class, follow(screen).getClass());
	}
}
