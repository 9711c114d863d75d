/*
 * Retry handler for the invalid coupon list. It closes any progress dialog, shows the loading
 * animation, and reloads coupons with argument -1.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.coupon.InvalidCouponListActivity;

public class InvalidCouponRefreshClickListener implements android.view.View.OnClickListener {
	
	final InvalidCouponListActivity activity;

	public InvalidCouponRefreshClickListener(InvalidCouponListActivity invalidcouponlistactivity) {
		activity = invalidcouponlistactivity;
	}
	@Override
	public void onClick(View view) {
		activity.dismissProgressDialog();
		// The animation is shown before loading starts so progress is visible while it runs.
		activity.showLoadingAnimation();
		InvalidCouponListActivity.loadCoupons(activity, -1);
	}
}
