/*
 * Retries the order detail load. It swaps the progress dialog for the loading animation, then
 * calls callLoadDetail on the activity again.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.groupon.FuelGrouponOrderDetailActivity;

public class OrderDetailRefreshClickListener implements View.OnClickListener {

	final FuelGrouponOrderDetailActivity activity;
	
	public OrderDetailRefreshClickListener(FuelGrouponOrderDetailActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.dismissProgressDialog();
		activity.showLoadingAnimation();
		FuelGrouponOrderDetailActivity.callLoadDetail(activity);
	}

}
