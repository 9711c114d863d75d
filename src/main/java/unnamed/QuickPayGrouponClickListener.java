/*
 * Click handler on the groupon completion screen; every click calls returnToRefuel on the
 * activity.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.quickpay.QuickPayCompletedViaGrouponsActivity;

public class QuickPayGrouponClickListener implements View.OnClickListener
{
	final QuickPayCompletedViaGrouponsActivity activity;
	
	public QuickPayGrouponClickListener(QuickPayCompletedViaGrouponsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		// The clicked view is ignored.
		QuickPayCompletedViaGrouponsActivity.returnToRefuel(activity);
	}
}
