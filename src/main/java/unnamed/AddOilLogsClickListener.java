package unnamed;

import android.view.View;

import com.prilara.android.ui.refuel.AddOilLogsListActivity;

public class AddOilLogsClickListener implements View.OnClickListener
{
	final AddOilLogsListActivity activity;
	
	public AddOilLogsClickListener(AddOilLogsListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		// The back button: leaves the screen (to the map first when opened from quick pay).
		AddOilLogsListActivity.callNavigateBack(activity);
	}
}
