/*
 * Cancel button on the quick-pay order screen: resets payment state and navigates back.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.quickpay.SubmitQuickPayOrderActivity;

public class SubmitCancelClickListener implements View.OnClickListener
{
	final SubmitQuickPayOrderActivity activity;
	
	public SubmitCancelClickListener(SubmitQuickPayOrderActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		// Both flags are static, so the reset affects every instance of the order activity.
		SubmitQuickPayOrderActivity.bIsSendMoneySuccess = false;
		SubmitQuickPayOrderActivity.userCancel = false;
		// The poll count is set before onBackPressed, so it is in place when the back navigation
		// runs.
		SubmitQuickPayOrderActivity.setPollCount(activity, 4);
		activity.onBackPressed();
	}
}
