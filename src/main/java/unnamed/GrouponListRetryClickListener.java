/*
 * Retries loading the groupon list. The progress dialog gives way to the loading animation and the
 * same list request runs again, with the loaded count and page left unchanged.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.groupon.FuelGrouponListActivity;

public class GrouponListRetryClickListener implements View.OnClickListener {

	final FuelGrouponListActivity activity;
	
	public GrouponListRetryClickListener(FuelGrouponListActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.dismissProgressDialog();
		activity.showLoadingAnimation();
		FuelGrouponListActivity.requestGrouponList(activity);
	}

}
