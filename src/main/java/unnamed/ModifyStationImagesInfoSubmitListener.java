/*
 * Click handler for the images submit button. Each click logs an analytics event through
 * MobclickAgent and then calls the activity's submit routine, so the event is recorded before
 * submission starts.
 */
package unnamed;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.ui.refuel.mofifystation.ModifyStationImagesInfoActivity;

public class ModifyStationImagesInfoSubmitListener implements View.OnClickListener
{
	final ModifyStationImagesInfoActivity activity;
	
	public ModifyStationImagesInfoSubmitListener(ModifyStationImagesInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		MobclickAgent.onEvent(activity, "ModifyStationImagesInfoActivity_Submit_Images_Info");
		ModifyStationImagesInfoActivity.callSubmit(activity);
	}
}
