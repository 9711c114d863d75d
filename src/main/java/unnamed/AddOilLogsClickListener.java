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
		// Each click starts a new request for the log list.
		AddOilLogsListActivity.triggerRequest(activity);
	}
}
