/*
 * Retry button on the completed-payment screen that requests the order details again.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.quickpay.QuickPayCompletedActivity;

public class QuickPayRetryClickListener implements View.OnClickListener
{
	final QuickPayCompletedActivity activity;
	
	public QuickPayRetryClickListener(QuickPayCompletedActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		// Any open progress dialog is closed before the loading animation starts, so the two are
		// never shown together.
		activity.dismissProgressDialog();
		activity.showLoadingAnimation();
		QuickPayCompletedActivity.callRequestOrderDetail(activity);
	}
}
