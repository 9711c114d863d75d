/*
 * Retry handler for the resubmit base-info screen. On click it closes any progress dialog, shows
 * the loading animation, and then triggers the activity's load, so loading state appears before
 * the request starts.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.refuel.mofifystation.resubmit.ResubmitModifyStationBaseInfoActivity;

public class ResubmitModifyStationBaseInfoClickListener implements View.OnClickListener
{
	final ResubmitModifyStationBaseInfoActivity activity;
	
	public ResubmitModifyStationBaseInfoClickListener(ResubmitModifyStationBaseInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.dismissProgressDialog();
		activity.showLoadingAnimation();
		ResubmitModifyStationBaseInfoActivity.triggerLoad(activity);
	}
	
}
