/*
 * Retry handler for the resubmit images screen. On click it closes any progress dialog, shows the
 * loading animation and then asks the activity to request the images again.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.refuel.mofifystation.resubmit.ResubmitModifyStationImagesInfoActivity;

public class ResubmitModifyStationImagesInfoClickListener implements View.OnClickListener
{
	final ResubmitModifyStationImagesInfoActivity activity;
	
	public ResubmitModifyStationImagesInfoClickListener(ResubmitModifyStationImagesInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.dismissProgressDialog();
		activity.showLoadingAnimation();
		ResubmitModifyStationImagesInfoActivity.doRequestImages(activity);
	}
}
