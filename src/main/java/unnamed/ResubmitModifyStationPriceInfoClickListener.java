/*
 * Retry handler for the resubmit price screen. On click it closes any progress dialog, shows the
 * loading animation and then asks the activity to reload its data, in that order.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.refuel.mofifystation.resubmit.ResubmitModifyStationPriceInfoActivity;

public class ResubmitModifyStationPriceInfoClickListener implements View.OnClickListener
{
	final ResubmitModifyStationPriceInfoActivity activity;
	
	public ResubmitModifyStationPriceInfoClickListener(ResubmitModifyStationPriceInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.dismissProgressDialog();
		activity.showLoadingAnimation();
		ResubmitModifyStationPriceInfoActivity.reloadData(activity);
	}
}
