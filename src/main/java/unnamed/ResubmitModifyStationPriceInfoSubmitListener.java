/*
 * Forwards each click on the resubmit price button directly to the activity's submit routine, with
 * no check or analytics call first.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.refuel.mofifystation.resubmit.ResubmitModifyStationPriceInfoActivity;

public class ResubmitModifyStationPriceInfoSubmitListener implements View.OnClickListener
{
	final ResubmitModifyStationPriceInfoActivity activity;
	
	public ResubmitModifyStationPriceInfoSubmitListener(ResubmitModifyStationPriceInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		ResubmitModifyStationPriceInfoActivity.doSubmit(activity);
	}
}
