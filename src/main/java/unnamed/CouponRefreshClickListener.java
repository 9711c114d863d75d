/*
 * Retry handler for the coupon list. It closes any progress dialog, shows the loading animation,
 * and reloads coupons with argument -1.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.coupon.CouponListActivity;

public class CouponRefreshClickListener implements android.view.View.OnClickListener {

	final CouponListActivity activity;

	public CouponRefreshClickListener(CouponListActivity couponlistactivity) {
		activity = couponlistactivity;
	}

	@Override
	public void onClick(View view) {
		activity.dismissProgressDialog();
		// The animation is shown before loading starts so the screen shows progress while
		// loadCoupons runs.
		activity.showLoadingAnimation();
		CouponListActivity.loadCoupons(activity, -1);
	}
}
