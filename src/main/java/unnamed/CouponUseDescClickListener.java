/*
 * Click handler that records an analytics event for the coupon usage description page, then opens
 * that page.
 */
package unnamed;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.ui.coupon.CouponListActivity;

public class CouponUseDescClickListener implements android.view.View.OnClickListener {

	final CouponListActivity activity;

	public CouponUseDescClickListener(CouponListActivity couponlistactivity) {
		activity = couponlistactivity;
	}

	@Override
	public void onClick(View view) {
		// The event is recorded with the activity as context, before openUseDesc navigates away.
		MobclickAgent.onEvent(activity,
				"CouponListActivity_goToCoupongoUseDescPage");
		CouponListActivity.openUseDesc(activity);
	}
}
