/*
 * Sends feedback from Settings and checks what reaches the server. The text is trimmed and tagged
 * with the user id and the client version, and the saved draft is cleared after sending. Blank and
 * over-long texts are refused locally, and a draft left by pressing back is shown again on the
 * next visit.
 */
package com.prilara.android.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;

import org.junit.Test;

/** Feedback from Settings reaches the server; the code's length check refuses empty and too long texts; the draft is kept. */
public class FeedbackActivityTest extends AppTestCase {

	private FeedbackActivity openFromSettings() {
		SettingsActivity settings = open(SettingsActivity.class);
		settings.findViewById(R.id.btn_user_feedback).performClick();
		return (FeedbackActivity) follow(settings);
	}

	/**
	 * Enters the text and presses the action bar's right button, which is the send action.
	 */
	private static void send(FeedbackActivity screen, String text) {
		((EditText) screen.findViewById(R.id.txt_feedback)).setText(text);
		screen.findViewById(R.id.tv_ab_right_first).performClick();
	}

	@Test
	public void feedbackIsSentToTheServer() {
		JsonObject user = loggedIn("13400000001");
		FeedbackActivity screen = openFromSettings();
		send(screen, "  希望增加夜间模式  ");
		assertTrue(await(screen::isFinishing));
		assertEquals("感谢您的反馈！", lastToast());
		JsonObject sent = server.state.table("feedback").get(0);
		// The surrounding spaces are gone, so the text is trimmed before it is sent.
		assertEquals("希望增加夜间模式", sent.get("content").getAsString());
		assertEquals(user.get("u_id"), sent.get("u_id"));
		assertEquals("Android客户端V" + ApplicationContext.getInstance().getReleaseVersionName(), sent.get("version").getAsString());
		assertEquals("", ApplicationContext.getInstance().getUserFeedback());
	}

	@Test
	public void emptyAndTooLongTextsAreRefusedAndTheDraftIsKept() {
		FeedbackActivity screen = openFromSettings();
		send(screen, "   ");
		assertEquals("反馈内容不能为空", lastToast());
		// 145 characters exceed the limit by one, as the 145/144 counter shows.
		String tooLong = "油".repeat(145);
		send(screen, tooLong);
		assertEquals("内容超出长度限制", lastToast());
		assertTrue(texts(screen).contains("145/144"));
		// Lets pending work run so that a late send would be caught by the empty-table check.
		settle(500);
		assertTrue(server.state.table("feedback").isEmpty());

		((EditText) screen.findViewById(R.id.txt_feedback)).setText("加油站价格");
		// Going back keeps the unsent text as a draft, which the next opened screen shows.
		screen.onBackPressed();
		assertTrue(texts(openFromSettings()).contains("加油站价格"));
	}
}
