/*
 * Handler that broadcasts each message it receives to every IActivity in the controller's
 * lsIActivities list, so one posted message refreshes all of them.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilara.android.controllers.Controller;
import com.prilara.android.ui.IActivity;

public class ActivityRefreshHandler extends Handler 
{
	
	private final Controller controller;

	public ActivityRefreshHandler(Controller controller) 
	{
		this.controller = controller;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		for (IActivity ia : controller.lsIActivities)
		{
			// Null entries in the list are skipped, and the broadcast continues to the rest.
			if (null != ia)
			{
				ia.refresh(msg);
			}
		}
	}

}
