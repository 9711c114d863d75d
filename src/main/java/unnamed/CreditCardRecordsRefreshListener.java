/*
 * Pull-up refresh callback for the credit card records list. Each refresh loads records through
 * the activity, the same call the retry button makes.
 */
package unnamed;

import com.prilara.android.customcontrol.PullUpListView;
import com.prilara.android.ui.creditcard.CreditCardRecordsActivity;

public class CreditCardRecordsRefreshListener implements
		PullUpListView.OnRefreshListener {

	final CreditCardRecordsActivity activity;
	
	public CreditCardRecordsRefreshListener(CreditCardRecordsActivity creditrecordsactivity) {
		activity = creditrecordsactivity;
	}

	@Override
	public void onRefresh() {
		CreditCardRecordsActivity.loadRecords(activity);
	}
}
