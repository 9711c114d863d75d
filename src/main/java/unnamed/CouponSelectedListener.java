/*
 * When the coupon dialog closes, this listener stores the chosen coupon on the order screen and
 * updates the coupon label. It then reruns the activity's product click handler so the price views
 * are redrawn.
 */
package unnamed;

import com.prilara.android.bean.CouponBean;
import com.prilara.android.customcontrol.SelectCouponAlertDialogView;
import com.prilara.android.ui.quickpay.SubmitQuickPayOrderActivity;

public class CouponSelectedListener implements SelectCouponAlertDialogView.OnAlertDialogClosed
{
	final SubmitQuickPayOrderActivity activity;
	
	public CouponSelectedListener(SubmitQuickPayOrderActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onCouponSelected(CouponBean coupon)
	{
		// The coupon is stored first so that the handler called at the end sees the new choice.
		SubmitQuickPayOrderActivity.setSelectedCoupon(activity, coupon);
		if(coupon!=null){
			SubmitQuickPayOrderActivity.getViews(activity).couponNameView.setText(coupon.getCoupon_name());
		}else{
			// A null coupon means nothing was chosen, so the label shows the count of available
			// coupons instead; couponsAvailable 3 gives "3张可用".
			SubmitQuickPayOrderActivity.getViews(activity).couponNameView.setText(""+SubmitQuickPayOrderActivity.getOrder(activity).couponsAvailable+"张可用");
		}
		// This runs on both branches, so clearing the coupon also refreshes the totals.
		activity.productClickListener.onClick();
	}
}
