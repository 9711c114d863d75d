/*
 * A Runnable that asks the order activity to query order status each time it runs.
 */
package unnamed;

import com.prilara.android.ui.quickpay.SubmitQuickPayOrderActivity;

public class PriceRefreshRunnable implements Runnable
{
	final SubmitQuickPayOrderActivity activity;
	
	public PriceRefreshRunnable(SubmitQuickPayOrderActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		// This runs on whatever thread executes the Runnable, such as a Handler's looper.
		SubmitQuickPayOrderActivity.invokeQueryOrderStatus(activity);
	}
}
