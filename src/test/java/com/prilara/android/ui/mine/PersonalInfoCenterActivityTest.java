/*
 * Tests the hub, PersonalInfoCenterActivity, against the test server. Rows put into the favorites,
 * coupons, oil_records and credit_cards tables show up as the user's totals, and an avatar file
 * stored in the server's files loads into the head image. The opened helper clicks an entry and
 * resolves the started intent to a class, so the entry test compares classes directly. Without a
 * login the hub shows the login prompt and hides the record area. When a login started from a
 * prompt returns with request code 129, the hub goes on to the chosen screen, and a token the
 * server does not know sends the user to LoginActivity.
 */
package com.prilara.android.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.customcontrol.EditTextM;
import com.prilara.android.ui.coupon.CouponListActivity;
import com.prilara.android.ui.creditcard.CreditCardsListActivity;
import com.prilara.android.ui.groupon.FuelGrouponOrdersListActivity;
import com.prilara.android.ui.login.LoginActivity;
import com.prilara.android.ui.main.SettingsActivity;
import com.prilara.android.ui.notification.NotificationCenterActivity;
import com.prilara.android.ui.refuel.AddOilLogsListActivity;
import com.prilara.android.ui.refuel.RefuelActivity;
import com.umeng.share.BaseShareFrame;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The mine hub, reached from the map's "my account" tab: the server's totals, bill title, entries, login prompt. */
public class PersonalInfoCenterActivityTest extends AppTestCase {

	/**
	 * Adds one row owned by the user with a single string property and returns it, so a caller can
	 * add more fields such as bill_save.
	 */
	private JsonObject row(String table, JsonObject user, String key, String value) {
		JsonObject r = new JsonObject();
		r.add("u_id", user.get("u_id"));
		r.addProperty(key, value);
		server.state.table(table).add(r);
		return r;
	}

	private static Class<?> opened(Activity from, int viewId) {
		from.findViewById(viewId).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		// Null means nothing was started, Object.class means an intent without a component, and
		// otherwise the target's class is returned.
		return next == null ? null : next.getComponent() == null ? Object.class : classOf(next);
	}

	/**
	 * Loads the class by the component's name; a missing class becomes an unchecked exception so
	 * the test fails.
	 */
	private static Class<?> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A 40 by 40 PNG; the avatar check below looks for this width to tell the loaded image apart.
	 */
	private static byte[] png() {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	@Test
	public void hubShowsTheServersTotalsAndSetsTheBillTitle() {
		JsonObject user = loggedIn("13900000001");
		row("favorites", user, "st_id", "1");
		row("favorites", user, "st_id", "2");
		row("coupons", user, "coupon_status", "1");
		// pay_money 120.5 and bill_save 6.5 are shown with two decimals, as 120.50 and 6.50.
		row("oil_records", user, "pay_money", "120.5").addProperty("bill_save", "6.5");
		row("credit_cards", user, "card_id", "7");
		// The avatar address points at the test server, which serves the bytes stored under
		// avatar/s.png.
		user.addProperty("img_url_s", server.address() + "/upyun/avatar/s.png");
		server.state.files.put("avatar/s.png", png());
		RefuelActivity home = open(RefuelActivity.class);
		home.findViewById(R.id.ll_my_account).performClick();
		Activity hub = follow(home);
		// Waiting for the total means the server's reply is on screen before the whole text is
		// checked.
		assertTrue(await(() -> texts(hub).contains("120.50元")));
		String shown = texts(hub);
		assertTrue(shown, shown.contains("用户0001 | 累计加油 | 120.50元 | 积分卡 | 1张 | 示例已累计为你省钱6.50元"));
		assertTrue(shown, shown.contains("我的优惠券 | 1 | 消息中心 | 我的收藏 | 2"));
		assertTrue(hub.findViewById(R.id.ib_add_bill_title).isShown());
		ImageView head = hub.findViewById(R.id.iv_user_head);
		assertTrue(await(() -> head.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 40));

		// With no title set, the add button shows. Saving one through the dialog shows
		// txt_bill_title and writes the title to the user row.
		hub.findViewById(R.id.ib_add_bill_title).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditTextM) dialog.findViewById(R.id.edit_info_et)).setText("示例科技有限公司");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(await(() -> hub.findViewById(R.id.txt_bill_title).isShown()));
		assertEquals("示例科技有限公司", user.get("bill_title").getAsString());
		assertTrue(texts(hub).contains("示例科技有限公司 | 修改"));
	}

	@Test
	public void eachEntryOpensItsScreen() {
		loggedIn("13900000002");
		PersonalInfoCenterActivity hub = open(PersonalInfoCenterActivity.class);
		// For a user with no records the total is 0.00; waiting on it lets the server reply finish
		// before entries are clicked.
		assertTrue(await(() -> texts(hub).contains("0.00元")));
		assertEquals(FuelGrouponOrdersListActivity.class, opened(hub, R.id.ll_usergroupons));
		assertEquals(CouponListActivity.class, opened(hub, R.id.ll_usercoupons));
		assertEquals(NotificationCenterActivity.class, opened(hub, R.id.ll_my_msgs));
		assertEquals(MyFavoritesActivity.class, opened(hub, R.id.ll_my_favors));
		assertEquals(SettingsActivity.class, opened(hub, R.id.ll_settings));
		assertEquals(UserInfoActivity.class, opened(hub, R.id.rl_background_img));
		assertEquals(AddOilLogsListActivity.class, opened(hub, R.id.rl_total_pay));
		assertEquals(CreditCardsListActivity.class, opened(hub, R.id.rl_card_sum));

		// The QR dialog shows the user's phone number as the card number, and a QR image.
		hub.findViewById(R.id.iv_credit_card_qrcode).performClick();
		android.app.Dialog qr = ShadowDialog.getLatestDialog();
		assertTrue(qr.isShowing());
		assertEquals("示例号：13900000002", ((TextView) qr.findViewById(R.id.tv_card_credit_no)).getText().toString());
		assertTrue(((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable() != null);
		hub.findViewById(R.id.tv_ab_right_first).performClick();
		// The share action opens the share board, read through its static flag.
		assertTrue(BaseShareFrame.getShareBoardOpenOrClose());
	}

	@Test
	public void notLoggedInTheHubAsksToLogIn() {
		PersonalInfoCenterActivity hub = open(PersonalInfoCenterActivity.class);
		assertTrue(hub.findViewById(R.id.tv_click_login).isShown());
		assertFalse(hub.findViewById(R.id.ll_user_record).isShown());
		assertFalse(hub.findViewById(R.id.ll_logout).isShown());
		// Without a login, the background image leads to LoginActivity instead of
		// UserInfoActivity.
		assertEquals(LoginActivity.class, opened(hub, R.id.rl_background_img));

		// The coupon entry starts nothing yet. Its prompt's positive button starts the login, and
		// settle lets that click's work run.
		hub.findViewById(R.id.ll_usercoupons).performClick();
		assertEquals(null, shadowOf(hub).getNextStartedActivity());
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(100);
		Intent login = shadowOf(hub).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		loggedIn("13900000003");
		// Returning from the login under request code 129 while logged in makes the hub open
		// CouponListActivity, the entry pressed before the prompt.
		shadowOf(hub).receiveResult(login, 129, null);
		assertEquals(CouponListActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aTokenTheServerDoesNotKnowOpensTheLogin() {
		loggedIn("13900000004");
		// Replacing the token keeps the user id but makes the server reject requests, so the hub
		// finishes and opens the login.
		ApplicationContext.getInstance().setUserToken("stale-token");
		PersonalInfoCenterActivity hub = open(PersonalInfoCenterActivity.class);
		assertTrue(await(hub::isFinishing));
		assertEquals(LoginActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
	}
}
