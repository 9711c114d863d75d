/*
 * Click handler for the price submit button. Each click logs an analytics event through
 * MobclickAgent and then calls the activity's submit routine, so the event is recorded before
 * submission starts.
 */
package unnamed;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.ui.refuel.mofifystation.ModifyStationPriceInfoActivity;

public class ModifyStationPriceInfoSubmitListener implements View.OnClickListener
{
	final ModifyStationPriceInfoActivity activity;
	
	public ModifyStationPriceInfoSubmitListener(ModifyStationPriceInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		MobclickAgent.onEvent(activity, "ModifyStationPriceInfoActivity_Submit_Price_Info");
		ModifyStationPriceInfoActivity.callSubmit(activity);
	}
}
