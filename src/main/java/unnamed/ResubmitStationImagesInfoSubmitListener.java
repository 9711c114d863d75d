/*
 * Passes each click on the resubmit images button directly to the activity's submit routine, with
 * no check in between.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.refuel.addstation.resubmit.ResubmitStationImagesInfoActivity;

public class ResubmitStationImagesInfoSubmitListener implements View.OnClickListener
{
	final ResubmitStationImagesInfoActivity activity;
	
	public ResubmitStationImagesInfoSubmitListener(ResubmitStationImagesInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		ResubmitStationImagesInfoActivity.doSubmit(activity);
	}
}
