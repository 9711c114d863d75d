/*
 * When the coupon dialog closes with a choice, passes that coupon to selectCoupon with false. The
 * check box listener instead passes null and true.
 */
package unnamed;

import com.prilara.android.bean.CouponBean;
import com.prilara.android.customcontrol.SelectCouponAlertDialogView;
import com.prilara.android.ui.groupon.FuelGrouponOrderSubmitActivity;

public class OrderSubmitCouponSelectListener implements SelectCouponAlertDialogView.OnAlertDialogClosed {

	final FuelGrouponOrderSubmitActivity activity;
	
	public OrderSubmitCouponSelectListener(FuelGrouponOrderSubmitActivity mActivity) {
    	activity = mActivity;
    }
	
	@Override
	public void onCouponSelected(CouponBean couponBean) {
		FuelGrouponOrderSubmitActivity.selectCoupon(activity, couponBean, false);
	}

}
