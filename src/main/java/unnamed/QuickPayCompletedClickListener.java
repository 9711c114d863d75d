/*
 * Click handler on the completed-payment screen; it calls callBackToRefuel on its activity.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.quickpay.QuickPayCompletedActivity;

/**
 * Forwards the click; all completion handling is in callBackToRefuel.
 */
public class QuickPayCompletedClickListener implements View.OnClickListener
{
	final QuickPayCompletedActivity activity;
	
	public QuickPayCompletedClickListener(QuickPayCompletedActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		// The view argument is ignored, so any view this listener is attached to triggers the same
		// return.
		QuickPayCompletedActivity.callBackToRefuel(activity);
	}
}
