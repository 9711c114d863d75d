/*
 * Retry handler for the credit card detail screen. It closes any progress dialog, shows the
 * loading animation, and reloads the details.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.creditcard.CreditCardDetailActivity;

public class CreditCardDetailRefreshClickListener implements View.OnClickListener
{
	
	final CreditCardDetailActivity activity;
	
	public CreditCardDetailRefreshClickListener(CreditCardDetailActivity creditcarddetailactivity)
	{
		activity=creditcarddetailactivity;
	}
	@Override
	public void onClick(View view)
	{
		activity.dismissProgressDialog();
		// The animation is shown before the reload so progress is visible while it runs.
		activity.showLoadingAnimation();
		CreditCardDetailActivity.reloadDetails(activity);
	}
}
