/*
 * Click handler on the invalid coupon list that opens the coupon usage description through the
 * activity.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.coupon.InvalidCouponListActivity;

public class InvalidCouponClickListener implements android.view.View.OnClickListener {

	final InvalidCouponListActivity activity;
	
	public InvalidCouponClickListener(InvalidCouponListActivity invalidcouponlistactivity) {
		activity =invalidcouponlistactivity;
	}
	@Override
	public void onClick(View view) {
		InvalidCouponListActivity.openUseDesc(activity);
	}
}
