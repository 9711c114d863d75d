/*
 * Retries the groupon detail load: the tap closes the progress dialog, shows the loading
 * animation, then calls the activity's static reloadDetail.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.groupon.FuelGrouponDetailActivity;

public class GrouponDetailRetryClickListener implements View.OnClickListener {
	public GrouponDetailRetryClickListener(FuelGrouponDetailActivity fuelGrouponDetailActivity) {
		this.activity = fuelGrouponDetailActivity;
    }
	
	@Override
	public void onClick(View arg0) {
		activity.dismissProgressDialog();
		activity.showLoadingAnimation();
		FuelGrouponDetailActivity.reloadDetail(activity);
	}
	
	final FuelGrouponDetailActivity activity;

}
