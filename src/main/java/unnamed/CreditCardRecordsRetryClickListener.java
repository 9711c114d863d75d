/*
 * Retry handler for the credit card records list. It closes any progress dialog, shows the loading
 * animation, and loads records again.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.creditcard.CreditCardRecordsActivity;

public class CreditCardRecordsRetryClickListener implements android.view.View.OnClickListener {

	final CreditCardRecordsActivity activity;
	
	public CreditCardRecordsRetryClickListener(CreditCardRecordsActivity creditrecordsactivity) {
		activity = creditrecordsactivity;
	}

	@Override
	public void onClick(View view) {
		activity.dismissProgressDialog();
		// The animation is shown before the load so progress is visible while it runs.
		activity.showLoadingAnimation();
		CreditCardRecordsActivity.loadRecords(activity);
	}
}
