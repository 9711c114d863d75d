/*
 * Drives the contributions screen through the server's entry_tasks table. Each test seeds tasks
 * there, opens MyContributionActivity and reads the per-state counts from the tab labels.
 * openRejected switches to the rejected tab, waits until exactly one row is laid out, and follows
 * its click to the resubmit screen. The tests then edit a field and submit. Because task returns
 * the same object it puts into the table, the later assertions read the server's changes straight
 * from that object.
 */
package com.prilara.android.ui.mine.contribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.customcontrol.EditTextMaterial.EditTextMat;
import com.prilara.android.ui.refuel.SubmitInfoSuccessActivity;
import com.prilara.android.ui.refuel.addstation.SubmitStationBaseInfoActivityTest;
import com.prilara.android.ui.refuel.addstation.resubmit.ResubmitStationBaseInfoActivity;
import com.prilara.android.ui.refuel.addstation.resubmit.ResubmitStationPriceInfoActivity;

import org.junit.Test;

/** My contributions by state with their counts; a rejected one reopens with its flagged fields and goes back under review. */
public class MyContributionActivityTest extends AppTestCase {

	/** A contribution task as the server holds it. */
	private JsonObject task(JsonObject user, int stId, int kind, int process, String data, String errors) {
		JsonObject t = new JsonObject();
		// The id comes from the server state's id source and is stored as a string, while st_id,
		// kind and process stay numbers.
		t.addProperty("task_id", String.valueOf(server.state.id()));
		t.add("u_id", user.get("u_id"));
		t.addProperty("st_id", stId);
		t.addProperty("kind", kind);
		t.addProperty("process", process);
		// data and error_items arrive as JSON text and are parsed into trees here, so malformed
		// text throws before the task is stored.
		t.add("data", JsonParser.parseString(data));
		t.add("error_items", JsonParser.parseString(errors));
		server.state.table("entry_tasks").add(t);
		return t;
	}

	private static View tab(Activity screen, String label) {
		return find(screen.getWindow().getDecorView(), label);
	}

	/**
	 * Depth-first search that returns the first TextView whose text starts with the prefix, or
	 * null. Matching on a prefix lets a bare label find a tab that carries a count, as "未通过" finds
	 * "未通过(1)".
	 */
	private static View find(View v, String prefix) {
		if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) {
			return v;
		}
		// The instanceof test in the loop condition makes a leaf view skip the loop and fall
		// through to null.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), prefix);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The rejected tab, and its one row (showing this name) opens its resubmit screen. */
	private static Activity openRejected(MyContributionActivity screen, String name) {
		tab(screen, "未通过").performClick();
		settle(300);
		ListView list = screen.failedFragment.getView().findViewById(R.id.items);
		// The adapter's count includes header and footer views, so one data row means 1 plus both
		// of those counts.
		assertTrue(await(() -> list.getAdapter().getCount() == 1 + list.getHeaderViewsCount() + list.getFooterViewsCount()));
		assertTrue(await(() -> {
			settle(100); // the list lays out its rows
			return texts(screen).contains(name);
		}));
		// Clicks child 1, passing position 1 and id 1, which is the row after position 0.
		list.performItemClick(list.getChildAt(1), 1, 1);
		return follow(screen);
	}

	@Test
	public void countsByStateAndResubmitARejectedStation() {
		JsonObject user = SubmitStationBaseInfoActivityTest.proUser(loggedIn("13800000144"));
		// Process values map to tabs as the counts below show: 3 is under review, 2 is rejected,
		// and 1 is passed. Passed is the only count left once the rejected task moves from 2 to 3,
		// which gives 未通过(0) and 审核中(2).
		task(user, 1001, 5, 1, "{\"oil93\":\"7.30\"}", "[]");
		task(user, 1002, 7, 3, "{\"issue_desc\":\"油站已停业\"}", "[]");
		// The station fields mirror what the base-info form shows; error_items flags st_name, so
		// its message should appear beside that field.
		JsonObject rejected = task(user, 0, 1, 2, "{\"st_name\":\"新油站\",\"address\":\"深圳市南山区科技路1号\",\"type\":\"壳牌\","
				+ "\"city\":\"深圳市\",\"phone\":\"\",\"promotions\":\"\",\"latitude\":22.54,\"longitude\":113.95}",
				"[{\"error_key\":\"st_name\",\"error_info\":\"名称与门头不符\"}]");

		MyContributionActivity screen = open(MyContributionActivity.class);
		assertTrue(await(() -> texts(screen).contains("已通过(1)") && texts(screen).contains("未通过(1)")
				&& texts(screen).contains("审核中(1)")));
		ResubmitStationBaseInfoActivity resubmit = (ResubmitStationBaseInfoActivity) openRejected(screen, "新油站");
		EditTextMat name = resubmit.findViewById(R.id.etm_st_name);
		assertTrue(await(() -> "新油站".equals(name.getText().toString())));
		assertTrue(texts(resubmit).contains("名称与门头不符")); // the flagged field
		name.getEditText().setText("壳牌科技路加油站");
		resubmit.findViewById(R.id.tv_ab_right_first).performClick();
		// Submitting sets process to 3, writes the edited name into data and empties error_items,
		// which the next two checks confirm.
		assertTrue(await(() -> rejected.get("process").getAsInt() == 3));
		assertEquals("壳牌科技路加油站", rejected.getAsJsonObject("data").get("st_name").getAsString());
		assertEquals(0, rejected.getAsJsonArray("error_items").size());
		assertTrue(await(resubmit::isFinishing));
		assertTrue(follow(resubmit) instanceof SubmitInfoSuccessActivity);

		back(resubmit, screen); // back to the list: it reloads
		// Counts change from rejected 1 and under review 1 to rejected 0 and under review 2.
		assertTrue(await(() -> texts(screen).contains("未通过(0)") && texts(screen).contains("审核中(2)")));
	}

	@Test
	public void aNewStationRejectedOnItsPriceReopensThePricePage() {
		JsonObject user = SubmitStationBaseInfoActivityTest.proUser(loggedIn("13800000145"));
		// The only flagged key is oil93, a price, so the screen that opens is the price page
		// rather than the base-info page.
		JsonObject rejected = task(user, 0, 1, 2, "{\"st_name\":\"河畔加油站\",\"oil98\":\"8.50\",\"oil97\":\"7.90\","
				+ "\"oil93\":\"9.99\",\"oil0\":\"7.05\"}", "[{\"error_key\":\"oil93\",\"error_info\":\"92#价格与价格牌不符\"}]");
		Activity resubmit = openRejected(open(MyContributionActivity.class), "河畔加油站");
		assertTrue(resubmit instanceof ResubmitStationPriceInfoActivity);
		EditTextMat oil93 = resubmit.findViewById(R.id.etm_oil_nine_two);
		assertTrue(await(() -> "9.99".equals(oil93.getText().toString())));
		assertTrue(texts(resubmit).contains("92#价格与价格牌不符"));

		// Clearing the flagged price makes the form refuse to submit and show its toast, without
		// touching the server task.
		oil93.getEditText().setText("");
		resubmit.findViewById(R.id.tv_ab_right_first).performClick(); // the form's own check: every price is required
		assertEquals("请填写完整信息", lastToast());
		oil93.getEditText().setText("7.38");
		resubmit.findViewById(R.id.tv_ab_right_first).performClick();
		assertTrue(await(() -> rejected.get("process").getAsInt() == 3));
		assertEquals("7.38", rejected.getAsJsonObject("data").get("oil93").getAsString());
	}
}
