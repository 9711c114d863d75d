/*
 * Seeds invoice submissions into the server state for a logged-in user and checks the status
 * screen's totals, its per-row states and its share button. With no submissions, the screen shows
 * its empty view and the share button is disabled.
 */
package com.prilara.android.ui.invoices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.umeng.share.BaseShareFrame;

import org.junit.Test;

/** The invoice submissions and their state as the server holds them; share the invoice rank. */
public class InvoiceStatusActivityTest extends AppTestCase {

	private void submitted(JsonObject user, String station, int state, String reason) {
		JsonObject x = new JsonObject();
		x.add("u_id", user.get("u_id"));
		x.addProperty("st_name", station);
		x.addProperty("state", state);
		x.addProperty("reason_fail", reason);
		// The day digit is the table size plus one, so the three rows seeded here get days 1, 2
		// and 3.
		x.addProperty("apply_time", "2024-05-0" + (server.state.table("invoices").size() + 1) + " 10:00");
		x.addProperty("next_time", "");
		x.addProperty("award_bun_num", 10);
		server.state.table("invoices").add(x);
	}

	@Test
	public void showsSubmissionsAndSharesTheRank() {
		JsonObject user = loggedIn("13800000021");
		submitted(user, "中石化福田中心站", 0, "");
		submitted(user, "中石油华强北站", 1, "发票照片模糊");
		submitted(user, "壳牌上步站", 2, "");
		InvoiceStatusActivity screen = open(InvoiceStatusActivity.class);
		assertTrue(await(() -> texts(screen).contains("审核中")));
		String shown = texts(screen);
		// Three submissions give a total of 3. State 1 shows its failure reason and state 2 shows
		// the pending label, so only state 0 is counted as successful.
		assertTrue(shown.contains("3 | 申请报销(次) | 1 | 成功报销(次)"));
		assertTrue(shown.contains("壳牌上步站 | 审核中") && shown.contains("无法报销 | 发票照片模糊"));

		// Resetting the flag first means a true value afterwards can only come from the click.
		BaseShareFrame.setShareBoardOpenOrClose(false);
		View share = screen.findViewById(R.id.btn_go_share);
		assertTrue(share.isEnabled());
		share.performClick();
		assertTrue(BaseShareFrame.getShareBoardOpenOrClose());
	}

	@Test
	public void withoutSubmissionsThereIsNothingToShare() {
		loggedIn("13800000022");
		InvoiceStatusActivity screen = open(InvoiceStatusActivity.class);
		assertTrue(await(() -> screen.findViewById(R.id.tv_txt_none).isShown()));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.pip_personal_info_panel).getVisibility());
		assertFalse(screen.findViewById(R.id.btn_go_share).isEnabled());
	}
}
