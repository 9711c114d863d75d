/*
 * Passes each click on the resubmit price button directly to the activity's submit routine, with
 * no check in between.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.refuel.addstation.resubmit.ResubmitStationPriceInfoActivity;

public class ResubmitStationPriceInfoSubmitListener implements View.OnClickListener
{
	final ResubmitStationPriceInfoActivity activity;
	
	public ResubmitStationPriceInfoSubmitListener(ResubmitStationPriceInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		ResubmitStationPriceInfoActivity.doSubmit(activity);
	}
}
