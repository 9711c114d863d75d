/*
 * Retry handler for the images screen. On click it closes any progress dialog, shows the loading
 * animation and only then triggers the activity's load, so loading state is visible before the
 * request begins.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.refuel.mofifystation.ModifyStationImagesInfoActivity;

public class ModifyStationImagesInfoClickListener implements View.OnClickListener
{
	final ModifyStationImagesInfoActivity activity;
	
	public ModifyStationImagesInfoClickListener(ModifyStationImagesInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.dismissProgressDialog();
		activity.showLoadingAnimation();
		ModifyStationImagesInfoActivity.callLoad(activity);
	}
}
