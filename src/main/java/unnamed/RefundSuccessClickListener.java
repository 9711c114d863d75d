/*
 * Click handler on the refund request success screen. Its only action is the activity's static
 * backToOrder call, with the stored activity passed in.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.groupon.FuelGrouponRequestRefundSuccessActivity;

public class RefundSuccessClickListener implements View.OnClickListener {

	final FuelGrouponRequestRefundSuccessActivity activity;
	
	public RefundSuccessClickListener(
			FuelGrouponRequestRefundSuccessActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void onClick(View v) {
		// Hands off to backToOrder; the clicked view is ignored.
		FuelGrouponRequestRefundSuccessActivity.backToOrder(activity);
	}

}
