/*
 * Retries loading the order on the submit screen. It hides the progress dialog, shows the loading
 * animation and calls reloadOrderDetail.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.groupon.FuelGrouponOrderSubmitActivity;

public class OrderSubmitRetryClickListener implements View.OnClickListener {

	final FuelGrouponOrderSubmitActivity activity;
	
	public OrderSubmitRetryClickListener(FuelGrouponOrderSubmitActivity mActivity) {
    	activity = mActivity;
    }
	
	@Override
	public void onClick(View v) {
		activity.dismissProgressDialog();
		activity.showLoadingAnimation();
		FuelGrouponOrderSubmitActivity.reloadOrderDetail(activity);
	}

}
