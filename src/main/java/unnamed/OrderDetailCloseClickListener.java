/*
 * On click, calls callConfirmPay on the order detail activity and then finishes it, so the call
 * runs before the screen closes.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.groupon.FuelGrouponOrderDetailActivity;

public class OrderDetailCloseClickListener implements View.OnClickListener {

	final FuelGrouponOrderDetailActivity activity;
	
	public OrderDetailCloseClickListener(FuelGrouponOrderDetailActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void onClick(View v) {
		FuelGrouponOrderDetailActivity.callConfirmPay(activity);
		activity.finish();
	}

}
