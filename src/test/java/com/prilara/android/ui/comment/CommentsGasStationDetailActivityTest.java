/*
 * Drives the comment detail screen the way a user reaches it: open a station's detail, click a
 * comment in its preview, then follow the started activity. The first test checks the header's
 * reply count and the reply list, refuses a blank reply, and sends a real one after the login
 * prompt. The second test answers an existing replier and checks the prefixed text. The last test
 * shows that the screen closes itself when it gets no comment id. Every check reads the same
 * server.state tables the screens write through their requests.
 */
package com.prilara.android.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.bean.CommentItemsReplyBean;
import com.prilara.android.customcontrol.dialog.AlertDialogM;
import com.prilara.android.ui.login.LoginActivity;
import com.prilara.android.ui.refuel.GasStationDetailActivity;
import com.prilara.android.ui.refuel.GasStationDetailActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** One comment with its replies, from the station detail's preview, and a reply to it. */
public class CommentsGasStationDetailActivityTest extends AppTestCase {

	@Test
	public void aReplyShowsUnderTheCommentWithItsCount() {
		GasStationDetailActivity station = GasStationDetailActivityTest.openDetail(1001);
		ListView preview = station.findViewById(R.id.comments_list);
		// performItemClick needs a row view, so one is built from the adapter for position 1, and
		// that same position is passed as the id.
		preview.performItemClick(preview.getAdapter().getView(1, null, preview), 1, 1); // the older comment, with a reply
		// follow returns the activity that the station detail started in answer to the click.
		CommentsGasStationDetailActivity comment = (CommentsGasStationDetailActivity) follow(station);
		ListView replies = comment.findViewById(R.id.lv_items);
		assertTrue(await(() -> "回复(1)".equals(comment.headerHolder.replyButton.getText().toString())
				&& replies.getAdapter().getCount() == 2)); // the header and one reply
		assertEquals("加油很快，服务热情", comment.headerHolder.contentText.getText().toString());

		// The login prompt is only reached because no test login was stored before this point.
		comment.headerHolder.replyButton.performClick(); // not logged in: the prompt's "登录" opens the login
		((AlertDialogM) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The assertion on the next started activity runs only after this settle(600) pause.
		settle(600);
		assertEquals(LoginActivity.class.getName(), shadowOf(comment).getNextStartedActivity().getComponent().getClassName());
		JsonObject me = loggedIn("13800138004"); // the login screen stores the login

		// A text of spaces alone counts as empty, so the send shows the toast below. The final
		// table size of 2 shows that this attempt stored no reply.
		comment.mainHolder.inputEditText.setText("   ");
		comment.findViewById(R.id.btn_send).performClick();
		assertEquals("亲，您忘输文字了！", lastToast());

		comment.mainHolder.inputEditText.setText("谢谢推荐");
		comment.findViewById(R.id.btn_send).performClick();
		// The count becomes 3: the header, the older reply and the new one. The header's label
		// goes from 回复(1) to 回复(2) in the same refresh.
		assertTrue(await(() -> "回复(2)".equals(comment.headerHolder.replyButton.getText().toString())
				&& replies.getAdapter().getCount() == 3));
		// Position 2 is the last row, so the new reply is added after the older one and not before
		// it.
		CommentItemsReplyBean mine = (CommentItemsReplyBean) replies.getItemAtPosition(2);
		assertEquals("谢谢推荐", mine.content);
		assertEquals(me.get("nick_name").getAsString(), mine.nick_name);
		assertEquals("", comment.mainHolder.inputEditText.getText().toString());
		// The two rows are the reply that was already there plus this one.
		assertEquals(2, server.state.table("replies").size());
	}

	@Test
	public void aReplyToAReplierShowsItsTextAsTyped() {
		// The login is stored before the screen opens, so sending goes straight to the server with
		// no prompt.
		loggedIn("13800138005");
		GasStationDetailActivity station = GasStationDetailActivityTest.openDetail(1001);
		ListView preview = station.findViewById(R.id.comments_list);
		preview.performItemClick(preview.getAdapter().getView(1, null, preview), 1, 1);
		CommentsGasStationDetailActivity comment = (CommentsGasStationDetailActivity) follow(station);
		ListView replies = comment.findViewById(R.id.lv_items);
		assertTrue(await(() -> replies.getAdapter().getCount() == 2));
		replies.performItemClick(replies.getAdapter().getView(1, null, replies), 1, 1); // 小鹿's reply: answer her
		comment.mainHolder.inputEditText.setText("92号<7元，比别家便宜");
		comment.findViewById(R.id.btn_send).performClick();
		assertTrue(await(() -> replies.getAdapter().getCount() == 3));
		// The new row shows "回复小鹿:" in front of the typed text, and the '<' appears exactly as
		// typed.
		assertTrue(texts(replies.getAdapter().getView(2, null, replies)).contains("回复小鹿:92号<7元，比别家便宜"));
	}

	@Test
	public void openedWithNoCommentItClosesBeforeShowingOne() {
		// a message without its comment id: the system runs onCreate alone when it finishes there
		CommentsGasStationDetailActivity comment = Robolectric.buildActivity(CommentsGasStationDetailActivity.class).create().get();
		// The activity was built with no intent extras, and create() alone is enough for it to
		// call finish.
		assertTrue(comment.isFinishing());
	}
}
