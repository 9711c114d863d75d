/*
 * Sends each click on the resubmit station button straight to the activity's submit routine, with
 * no check in between.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.refuel.addstation.resubmit.ResubmitStationBaseInfoActivity;

public class ResubmitStationBaseInfoSubmitListener implements View.OnClickListener
{
	final ResubmitStationBaseInfoActivity activity;
	
	public ResubmitStationBaseInfoSubmitListener(ResubmitStationBaseInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		ResubmitStationBaseInfoActivity.submitStationInfo(activity);
	}
}
