/*
 * Opens InviteFriendActivity and expects the server to supply the invite code (YQ followed by the
 * user id), the reward text and the rules address, with sharing to WeChat ending in a success
 * toast. A second user then enters the code on CouponListActivity and receives the friend-invite
 * coupon.
 */
package com.prilara.android.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.customcontrol.EditTextMaterial.EditTextMat;
import com.prilara.android.ui.coupon.CouponListActivity;

import org.junit.Test;

/** The reward and invite code from the server (the fixed address is redirected), the rules, sharing, a friend using the code. */
public class InviteFriendActivityTest extends AppTestCase {

	@Test
	public void showsTheCodeSharesItAndAFriendRedeemsIt() {
		JsonObject user = loggedIn("13800000071");
		// For a u_id of 42 this gives YQ42.
		String code = "YQ" + user.get("u_id").getAsInt();
		InviteFriendActivity screen = open(InviteFriendActivity.class);
		assertTrue(await(() -> texts(screen).contains(code)));
		assertTrue(texts(screen).contains("20 | 好友注册后输入你的邀请码，即得20元加油券"));

		screen.findViewById(R.id.tv_ab_right_first).performClick();
		assertEquals("http://www.carapp.example/agreement/invite.html", shadowOf(screen).getNextStartedActivity().getStringExtra("url"));

		screen.findViewById(R.id.iv_wechat).performClick();
		assertTrue(await(() -> "分享成功".equals(lastToast())));

		// Logging in as another user makes that user the one who redeems the code.
		loggedIn("13800000072");
		CouponListActivity coupons = open(CouponListActivity.class);
		((EditTextMat) coupons.findViewById(R.id.et_add_coupon)).getEditText().setText(code);
		coupons.findViewById(R.id.btn_add_coupon).performClick();
		assertTrue(await(() -> texts(coupons).contains("通用 好友邀请券")));
	}
}
