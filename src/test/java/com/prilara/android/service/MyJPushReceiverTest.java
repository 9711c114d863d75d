/*
 * Builds JPush custom-message broadcasts from the receiver's password, function code and content,
 * and sends them through the Robolectric application. It checks the SQLite store through
 * MessageBeanDBOperation and the posted notifications through the shadow notification manager. The
 * tests cover system messages, notices to users, update pushes, a wrong password, paging of stored
 * messages, and the device binding in the server's push_bindings table across login and logout.
 * Every test starts with AppTestCase's new server and singletons, and the counts assume an empty
 * store.
 */
package com.prilara.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.customcontrol.EditTextMaterial.EditTextMat;
import com.prilara.android.ui.login.LoginActivity;
import com.prilara.android.ui.mine.PersonalInfoCenterActivity;
import com.prilara.android.ui.refuel.RefuelActivity;
import com.prilara.android.ui.main.StartupActivity;
import com.prilara.android.utils.VersionManager;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.MessageBean;
import com.prilara.android.db.MessageBeanDBOperation;
import com.prilara.android.ui.coupon.CouponListActivity;
import com.prilara.android.ui.notification.NotificationDetailActivity;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

/** Pushes, the update push among them, delivered as the JPush host delivers them: stored in SQLite, shown as a notification that opens its screen. */
public class MyJPushReceiverTest extends AppTestCase {

	/** The notifications posted through the manager the app's code uses. */
	static ShadowNotificationManager notifications() {
		// Wraps the manager the app's own code posts through. getNotification(0) looks up the
		// notification with id 0 and gives null when none was posted.
		return shadowOf(PushNotificationManager.getNotificationManager());
	}

	/** A custom message as the JPush host broadcasts it to the app. */
	public static void push(String password, int func, JSONObject content) throws Exception {
		// The fields are keyed by the receiver's own constants, so the message has the shape the
		// receiver parses.
		JSONObject message = new JSONObject().put(MyJPushReceiver.PUSH_PSW_FIELD, password)
				.put(MyJPushReceiver.PUSH_FUNC_FIELD, func).put(MyJPushReceiver.PUSH_CONTENT, content);
		// The category is the app's package; the whole JSON travels as the EXTRA_MESSAGE string.
		Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory("com.prilara.android")
				.putExtra(JPushInterface.EXTRA_MESSAGE, message.toString());
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		// Lets the receiver's work on the main looper finish before the caller asserts.
		settle(100);
	}

	public static List<MessageBean> stored() {
		// The tests use this call, with null and -1, -1, as the full list of stored messages.
		return MessageBeanDBOperation.getInstance().queryMessageBeans(null, -1, -1);
	}

	@Test
	public void systemMessageIsStoredAndItsNotificationOpensTheDetail() throws Exception {
		push(MyJPushReceiver.PUSH_PSW, 1, new JSONObject().put("n_id", 41).put("title", "加油节")
				.put("ntext", "本周末全部油站九五折优惠").put("ntime", "2024-05-01 10:00"));
		assertEquals(1, stored().size());
		MessageBean bean = stored().get(0);
		assertEquals("加油节", bean.getTitle());
		// A message is stored with is_read 2 and becomes 1 once the detail screen opens with the
		// tap intent.
		assertEquals(2, bean.getIs_read());
		Notification n = notifications().getNotification(0);
		// The title carries a count of new messages, so one push gives the "(1条新消息)" prefix.
		assertEquals("(1条新消息)加油节", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// The content intent's saved intent is the screen a tap opens.
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(NotificationDetailActivity.class.getName(), tap.getComponent().getClassName());

		NotificationDetailActivity detail = open(NotificationDetailActivity.class, tap);
		assertTrue(texts(detail).contains("加油节 | 本周末全部油站九五折优惠"));
		assertEquals(1, stored().get(0).getIs_read());
	}

	@Test
	public void noticeToTheLoggedInUserOpensItsScreenAndOthersAreOnlyStored() throws Exception {
		// Adding one to this id gives a user that cannot be the logged-in one.
		long me = loggedIn("13700000001").get("u_id").getAsLong();
		// A function 4 notice for another user is stored but posts no notification.
		push(MyJPushReceiver.PUSH_PSW, 4, new JSONObject().put("t_uid", me + 1).put("func", 5).put("title", "别人的券"));
		assertEquals(1, stored().size());
		assertNull(notifications().getNotification(0));

		// Addressed to the logged-in user with notice "1" and inner func 5, the push posts a
		// notification that opens the coupon list.
		push(MyJPushReceiver.PUSH_PSW, 4, new JSONObject().put("t_uid", me).put("func", 5).put("notice", "1")
				.put("title", "优惠券到账").put("ntext", "你获得一张10元优惠券"));
		assertEquals(2, stored().size());
		Notification n = notifications().getNotification(0);
		assertEquals(CouponListActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void anUpdatePushForANewerVersionOpensTheAppAndAnOlderOneShowsNothing() throws Exception {
		// ntext carries a version code. A code equal to the installed one posts nothing, while one
		// higher posts an update notification whose tap opens StartupActivity.
		int current = VersionManager.getVersionCode(RuntimeEnvironment.getApplication());
		push(MyJPushReceiver.PUSH_PSW, 2, new JSONObject().put("ntext", String.valueOf(current)));
		assertNull(notifications().getNotification(0));
		push(MyJPushReceiver.PUSH_PSW, 2, new JSONObject().put("ntext", String.valueOf(current + 1)));
		Notification n = notifications().getNotification(0);
		assertEquals("发现新版本，点击下载", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(StartupActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void aPushWithoutThePushPasswordIsIgnored() throws Exception {
		// With a wrong password, nothing is stored and nothing is shown.
		push("guess", 1, new JSONObject().put("n_id", 42).put("title", "伪造消息"));
		assertEquals(0, stored().size());
		assertNull(notifications().getNotification(0));
	}

	private com.google.gson.JsonObject binding() {
		// The first row of push_bindings, or null when the table is empty.
		List<com.google.gson.JsonObject> all = server.state.table("push_bindings");
		return all.isEmpty() ? null : all.get(0);
	}

	@Test
	public void theDeviceIsBoundWhenJPushConnectsItsUserAfterLoginAndUnboundAtLogout() throws Exception {
		// A connection change to true makes the app bind this device's registration id and device
		// id, with no u_id before login.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_CONNECTION_CHANGE)
				.addCategory("com.prilara.android").putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, true));
		String regId = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
		assertTrue(await(() -> binding() != null));
		assertEquals(regId, binding().get("reg_id").getAsString());
		assertEquals(ApplicationContext.getInstance().getDeviceID(), binding().get("device_id").getAsString());
		assertNull(binding().get("u_id"));

		// The server keeps hash(password), so the user is created with the hash of the password
		// typed below.
		com.google.gson.JsonObject user = server.state.newUser("13700000002", hash("pass123"));
		RefuelActivity home = open(RefuelActivity.class);
		// Pressing scan while logged out brings up a dialog; its positive button starts
		// LoginActivity.
		home.findViewById(R.id.ll_scan_qr).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(100);
		// peek leaves the intent queued for follow; the same intent is later handed back as the
		// request that the result answers.
		Intent toLogin = shadowOf(home).peekNextStartedActivity();
		LoginActivity login = (LoginActivity) follow(home);
		((EditTextMat) login.findViewById(R.id.edit_username)).setText("13700000002");
		((EditTextMat) login.findViewById(R.id.edit_password)).setText("pass123");
		login.findViewById(R.id.btn_signin).performClick();
		assertTrue(await(login::isFinishing));
		// Returns the login's result code with no data, as the system does when a screen closes;
		// after that the binding gains the user's u_id.
		shadowOf(home).receiveResult(toLogin, shadowOf(login).getResultCode(), null);
		assertTrue(await(() -> binding().has("u_id")));
		assertEquals(user.get("u_id"), binding().get("u_id"));

		PersonalInfoCenterActivity hub = open(PersonalInfoCenterActivity.class);
		// Logout, confirmed in a dialog, removes the binding, finishes the hub and clears the
		// token.
		hub.findViewById(R.id.ll_logout).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(await(() -> binding() == null));
		assertTrue(hub.isFinishing());
		assertEquals(false, ApplicationContext.getInstance().isTokenExist());
	}

	@Test
	public void aPageOfStoredMessagesHoldsTheNewestFirst() throws Exception {
		for (int i = 1; i <= 3; i++) {
			// Stores three messages, 81 to 83, titled 公告1 to 公告3, one after another.
			push(MyJPushReceiver.PUSH_PSW, 1, new JSONObject().put("n_id", 80 + i).put("title", "公告" + i));
		}
		// With 0 and 2 the query gives two rows, newest first: 公告3 then 公告2, so 公告1 is left out.
		List<MessageBean> page = MessageBeanDBOperation.getInstance().queryMessageBeans(null, 0, 2);
		assertEquals(2, page.size());
		assertEquals("公告3", page.get(0).getTitle());
		assertEquals("公告2", page.get(1).getTitle());
	}
}
