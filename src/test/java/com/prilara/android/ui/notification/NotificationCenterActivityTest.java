/*
 * Exercises the message center over messages stored by the push receiver: push() delivers
 * payloads, and stored() reads back what was kept. The first test opens the center from the
 * personal hub, checks its empty text, pushes three messages, then opens, reads and deletes
 * entries by list position. The second checks that the hub's unread badge follows the read flags
 * the center sets.
 */
package com.prilara.android.ui.notification;

import static com.prilara.android.service.MyJPushReceiverTest.push;
import static com.prilara.android.service.MyJPushReceiverTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.bean.MessageBean;
import com.prilara.android.service.MyJPushReceiver;
import com.prilara.android.ui.mine.PersonalInfoCenterActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The hub's messages entry lists the stored pushes, opens them (text or web page), marks them read, deletes them. */
public class NotificationCenterActivityTest extends AppTestCase {

	/**
	 * Returns the first stored message with this title, or null, so getIs_read on a missing title
	 * would fail with a NullPointerException.
	 */
	private static MessageBean message(String title) {
		for (MessageBean m : stored()) {
			if (title.equals(m.getTitle())) {
				return m;
			}
		}
		return null;
	}

	@Test
	public void listOpenMarkReadAndDeleteMessages() throws Exception {
		long me = loggedIn("13600000001").get("u_id").getAsLong();
		PersonalInfoCenterActivity hub = open(PersonalInfoCenterActivity.class);
		hub.findViewById(R.id.ll_my_msgs).performClick();
		Activity center = follow(hub);
		assertTrue(texts(center).contains("亲，你暂时还没有收到消息哦~"));

		String page = server.address() + "/news/62";
		// Two type-1 pushes, one with a text body (ntext) and one with a url. They are followed by
		// a type-4 push addressed to this user through t_uid.
		push(MyJPushReceiver.PUSH_PSW, 1, new JSONObject().put("n_id", 61).put("title", "系统维护").put("ntext", "今晚零点系统维护"));
		push(MyJPushReceiver.PUSH_PSW, 1, new JSONObject().put("n_id", 62).put("title", "新活动").put("url", page));
		push(MyJPushReceiver.PUSH_PSW, 4, new JSONObject().put("t_uid", me).put("func", 3).put("title", "团购提醒"));
		ListView list = center.findViewById(R.id.listview);
		settle(100);
		// All three pushes are listed; the second check finds the text message's title followed by
		// its separator.
		assertEquals(3, list.getAdapter().getCount());
		assertTrue(texts(center).contains("团购提醒"));
		assertTrue(texts(center).contains("系统维护 |"));

		// The list shows the newest push first: position 2 is the first push, position 1 is the
		// web-page one, and position 0 is the last.
		shadowOf(list).performItemClick(2);
		NotificationDetailActivity text = (NotificationDetailActivity) follow(center);
		assertTrue(texts(text).contains("系统维护 | 今晚零点系统维护"));
		assertEquals(1, message("系统维护").getIs_read());
		shadowOf(list).performItemClick(1);
		NotificationDetailActivity web = (NotificationDetailActivity) follow(center);
		assertEquals(page, shadowOf((WebView) web.findViewById(R.id.webview_up)).getLastLoadedUrl());
		assertEquals(1, message("新活动").getIs_read());
		// Opening the other two left this message unread, so read flags are set one message at a
		// time.
		assertEquals(0, message("团购提醒").getIs_read());
		shadowOf(list).performItemClick(0);
		assertEquals(1, message("团购提醒").getIs_read());

		// The long-click listener is called directly on the first row; its dialog names the
		// message, and its operation button deletes it.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		assertEquals("团购提醒", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.nick_name)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_operation).performClick();
		// The deletion shows both in storage and in the list's adapter, each going from 3 to 2.
		assertEquals(2, stored().size());
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void theHubBadgeCountsUnreadMessagesUntilAllAreMarkedRead() throws Exception {
		// No user is logged in here; both pushes are stored unread before the hub opens, so the
		// badge reads 2.
		push(MyJPushReceiver.PUSH_PSW, 1, new JSONObject().put("n_id", 71).put("title", "欢迎"));
		push(MyJPushReceiver.PUSH_PSW, 1, new JSONObject().put("n_id", 72).put("title", "公告"));
		PersonalInfoCenterActivity hub = open(PersonalInfoCenterActivity.class);
		assertEquals("2", ((TextView) hub.findViewById(R.id.tv_msg_number)).getText().toString());
		NotificationCenterActivity center = open(NotificationCenterActivity.class);
		center.findViewById(R.id.btn_mark_read_all).performClick();
		for (MessageBean m : stored()) {
			assertEquals(m.getTitle(), 1, m.getIs_read());
		}
		// The hub was opened before the center, and its badge is hidden once every message is
		// marked read.
		assertTrue(!hub.findViewById(R.id.tv_msg_number).isShown());
	}
}
