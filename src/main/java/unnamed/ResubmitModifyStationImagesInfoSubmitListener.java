/*
 * Forwards each click on the resubmit images button directly to the activity's image-submit
 * routine, with no validation or analytics step in between.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.refuel.mofifystation.resubmit.ResubmitModifyStationImagesInfoActivity;

public class ResubmitModifyStationImagesInfoSubmitListener implements View.OnClickListener
{
	final ResubmitModifyStationImagesInfoActivity activity;
	
	public ResubmitModifyStationImagesInfoSubmitListener(ResubmitModifyStationImagesInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		ResubmitModifyStationImagesInfoActivity.doSubmitImages(activity);
	}
}
