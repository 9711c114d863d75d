/*
 * Retry handler for the resubmit station images screen. On click it closes any progress dialog,
 * shows the loading animation, then asks the activity to request the images again.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.refuel.addstation.resubmit.ResubmitStationImagesInfoActivity;

public class ResubmitStationImagesInfoClickListener implements View.OnClickListener
{
	final ResubmitStationImagesInfoActivity activity;
	
	public ResubmitStationImagesInfoClickListener(ResubmitStationImagesInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.dismissProgressDialog();
		activity.showLoadingAnimation();
		ResubmitStationImagesInfoActivity.doRequestImages(activity);
	}
}
