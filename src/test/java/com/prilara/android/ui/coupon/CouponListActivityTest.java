/*
 * Exercises the coupon screen. It adds coupons by code, ages one past its deadline so it moves to
 * the expired list, and opens the rules page. It also checks that empty, unknown and ended codes
 * are refused with the server's own message, and that the add button comes back after a failed
 * request.
 */
package com.prilara.android.ui.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.customcontrol.EditTextMaterial.EditTextMat;

import java.time.LocalDate;

import org.junit.Test;

/** My coupons - add by code, the expired list, the rules page; refused codes show the server's message. */
public class CouponListActivityTest extends AppTestCase {

	/**
	 * Types the code into the inner EditText of the EditTextMat field, then taps the add button.
	 */
	private static void add(CouponListActivity screen, String code) {
		((EditTextMat) screen.findViewById(R.id.et_add_coupon)).getEditText().setText(code);
		screen.findViewById(R.id.btn_add_coupon).performClick();
	}

	@Test
	public void addByCodeAndSeeTheExpiredList() {
		JsonObject user = loggedIn("13800000051");
		CouponListActivity screen = open(CouponListActivity.class);
		// The code "new20" is typed in lowercase and is still accepted.
		add(screen, "new20");
		assertTrue(await(() -> texts(screen).contains("通用 新人加油券")));
		assertEquals("添加成功", lastToast());

		// The coupons table was empty before, so its first row is the coupon just added, and that
		// row belongs to the logged-in user.
		JsonObject coupon = server.state.table("coupons").get(0);
		assertEquals(user.get("u_id"), coupon.get("u_id"));
		// The deadline is set to yesterday directly in the server's row. The next add reloads the
		// list, and the coupon then moves behind the "查看过期券" link.
		coupon.addProperty("coupon_deadline", LocalDate.now().minusDays(1).toString());
		add(screen, "SCAN5");
		assertTrue(await(() -> texts(screen).contains("扫码 扫码立减券") && texts(screen).contains("查看过期券")));
		assertFalse(texts(screen).contains("新人加油券"));

		screen.findViewById(R.id.tv_invalide_coupon).performClick();
		Activity expired = follow(screen);
		assertEquals(InvalidCouponListActivity.class, expired.getClass());
		assertTrue(await(() -> texts(expired).contains("通用 新人加油券")));

		// The right action-bar button starts a web screen, and the page it shows is passed in the
		// "url" extra.
		screen.findViewById(R.id.tv_ab_right_first).performClick();
		Intent rules = shadowOf(screen).getNextStartedActivity();
		assertEquals("http://www.refuel.example/agreement/coupon", rules.getStringExtra("url"));
	}

	@Test
	public void emptyUnknownAndEndedCodesAreRefused() {
		loggedIn("13800000052");
		CouponListActivity screen = open(CouponListActivity.class);
		((EditTextMat) screen.findViewById(R.id.et_add_coupon)).getEditText().setText("  ");
		assertFalse(((Button) screen.findViewById(R.id.btn_add_coupon)).isEnabled());

		add(screen, "NOSUCH1");
		assertTrue(await(() -> "兑换码不存在或活动已失效".equals(lastToast())));
		add(screen, "OLD8");
		assertTrue(await(() -> "该优惠券活动已结束".equals(lastToast())));
		// Neither refused code added a row.
		assertTrue(server.state.table("coupons").isEmpty());
	}

	@Test
	public void afterANetworkFailureTheCodeCanBeSentAgain() {
		loggedIn("13800000053");
		CouponListActivity screen = open(CouponListActivity.class);
		// With the server stopped, the request fails and the screen shows err_netfail. The check
		// that follows shows that the button is enabled again after the failure.
		server.stop();
		add(screen, "new20");
		assertTrue(await(() -> screen.getString(R.string.err_netfail).equals(lastToast())));
		assertTrue(((Button) screen.findViewById(R.id.btn_add_coupon)).isEnabled());
	}
}
