/*
 * Retry handler for the resubmit station base-info screen. On click it closes any progress dialog,
 * shows the loading animation, and then asks the activity to reload the base info.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.refuel.addstation.resubmit.ResubmitStationBaseInfoActivity;

public class ResubmitStationBaseInfoClickListener implements View.OnClickListener
{
	final ResubmitStationBaseInfoActivity activity;
	
	public ResubmitStationBaseInfoClickListener(ResubmitStationBaseInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.dismissProgressDialog();
		activity.showLoadingAnimation();
		ResubmitStationBaseInfoActivity.reloadBaseInfo(activity);
	}
}
