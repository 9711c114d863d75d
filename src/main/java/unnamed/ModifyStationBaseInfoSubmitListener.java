/*
 * Click handler for the modify-station base-info submit button. Each click logs an analytics event
 * through MobclickAgent and then calls the activity's submit routine, so the event is recorded
 * before submission starts.
 */
package unnamed;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.ui.refuel.mofifystation.ModifyStationBaseInfoActivity;

public class ModifyStationBaseInfoSubmitListener implements View.OnClickListener
{
	final ModifyStationBaseInfoActivity activity;
	
	public ModifyStationBaseInfoSubmitListener(ModifyStationBaseInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		MobclickAgent.onEvent(activity, "ModifyStationBaseInfoActivity_Submit_Station_Info");
		ModifyStationBaseInfoActivity.callSubmit(activity);
	}

}
