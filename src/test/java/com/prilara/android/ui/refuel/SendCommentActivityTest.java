/*
 * Walks the comment flow from a station's detail screen until the new comment shows both there and
 * in the full list. The detail screen starts the comment screen for a result, and the test keeps
 * that request. It checks that a rating without text is refused, sends one with text, then
 * delivers the comment screen's result back to the detail screen by hand so it reloads. Server
 * state is checked directly through the comments table.
 */
package com.prilara.android.ui.refuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.customcontrol.dialog.AlertDialogM;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Comment on and rate a station from its detail; an empty comment is refused; the new one is counted and listed. */
public class SendCommentActivityTest extends AppTestCase {

	@Test
	public void rateAndCommentAStation() {
		JsonObject me = loggedIn("13800138005");
		GasStationDetailActivity detail = GasStationDetailActivityTest.openDetail(1003);
		assertTrue(texts(detail).contains("还没有评论"));
		detail.findViewById(R.id.btn_go_comment).performClick();
		// Peeked before follow, so the request can be answered later through receiveResult.
		ShadowActivity.IntentForResult opened = shadowOf(detail).peekNextStartedActivityForResult();
		SendCommentActivity send = (SendCommentActivity) follow(detail);

		((RatingBar) send.findViewById(R.id.rb_score)).setRating(5);
		((RatingBar) send.findViewById(R.id.rb_score2)).setRating(4);
		((RatingBar) send.findViewById(R.id.rb_score3)).setRating(5);
		send.findViewById(R.id.tv_ab_right_first).performClick(); // rated, but no text
		assertEquals("感谢您的评论帮助到其他车主，能再赏点文字么？", lastToast());
		settle(300);
		// The settle gives any request time to land; the table still holds only the two seeded
		// comments.
		assertTrue(server.state.table("comments").size() == 2); // the two seeded ones at another station

		((EditText) send.findViewById(R.id.edit_content)).setText("夜里也营业，很方便");
		send.findViewById(R.id.tv_ab_right_first).performClick();
		assertTrue(await(() -> server.state.table("comments").size() == 3));
		// The new comment is appended as the third row.
		JsonObject mine = server.state.table("comments").get(2);
		assertEquals(1003, mine.get("st_id").getAsInt());
		assertEquals(me.get("u_id"), mine.get("u_id"));
		// score_oil takes the second bar's 4, not the 5s of the other two bars.
		assertEquals(4.0, mine.get("score_oil").getAsDouble(), 0);
		assertEquals("夜里也营业，很方便", mine.get("content").getAsString());
		assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialogM && ShadowDialog.getLatestDialog().isShowing()));
		((AlertDialogM) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(100);
		// Confirming the dialog leaves the comment screen finishing.
		assertTrue(send.isFinishing());

		// Passes the comment screen's own result code and intent to the detail screen, as the
		// platform would when the comment screen finishes.
		shadowOf(detail).receiveResult(opened.intent, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
		assertTrue(await(() -> texts(detail).contains("全部评论(1)") && texts(detail).contains("夜里也营业，很方便")));
		detail.findViewById(R.id.btn_gotocommentslist).performClick();
		Activity list = follow(detail);
		// Both the list's total and its good-review tab count the one new comment.
		assertTrue(await(() -> texts(list).contains("全部(1)") && texts(list).contains("好评(1)")));
	}
}
