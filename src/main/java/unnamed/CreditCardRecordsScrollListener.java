/*
 * Drives paging for the credit card records list from scroll events. onScroll stores the first
 * visible index, the visible count and the total count in the activity, then sets the list's
 * refresh state from loadedPages and getCanLoadMore. onScrollStateChanged reads those stored
 * values back, so it depends on onScroll having run first. When the list sits at its end with a
 * negative page count, state 0 starts a load and increments the page count.
 */
package unnamed;

import android.widget.AbsListView;

import com.prilara.android.customcontrol.PullUpListView;
import com.prilara.android.ui.creditcard.CreditCardRecordsActivity;

public class CreditCardRecordsScrollListener implements
		PullUpListView.OnScrollListener {

	final CreditCardRecordsActivity activity;
	
	public CreditCardRecordsScrollListener(CreditCardRecordsActivity creditcardrecordsactivity) {
		activity = creditcardrecordsactivity;
	}

	@Override
	public void onScroll(AbsListView abslistview, int i, int j, int k) {
		// These three stored values are the only position data onScrollStateChanged has.
		CreditCardRecordsActivity.setFirstVisibleItem(activity,i);
		CreditCardRecordsActivity.setVisibleItemCount(activity,j);
		CreditCardRecordsActivity.setTotalItemCount(activity,k);
		// While loadedPages is non-negative, refresh is enabled only when getCanLoadMore is false.
		// A negative count always disables refresh and may show auto-refresh.
		if (CreditCardRecordsActivity.getLoadedPages(activity) >= 0) {
			if (CreditCardRecordsActivity.getCanLoadMore(activity))
				CreditCardRecordsActivity.getRecordsList(activity).disableRefresh();
			else
				CreditCardRecordsActivity.getRecordsList(activity).enableRefresh();
			
		}else if ((CreditCardRecordsActivity.getLoadedPages(activity)< 0) ) {
			CreditCardRecordsActivity.getRecordsList(activity).disableRefresh();
			// Auto-refresh is shown only while loading more is not allowed and the list is not in
			// state 2.
			if (!CreditCardRecordsActivity.getCanLoadMore(activity)&&
					CreditCardRecordsActivity.getRecordsList(activity).getState() != 2) {
				CreditCardRecordsActivity.getRecordsList(activity).displayAutoRefresh();
				return;
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView abslistview, int i) {
		// the last item is visible
		if (CreditCardRecordsActivity.getFirstVisibleItem(activity)!= 0&&
				CreditCardRecordsActivity.getFirstVisibleItem(activity)
				+ CreditCardRecordsActivity.getVisibleItemCount(activity)==
				CreditCardRecordsActivity.getTotalItemCount(activity)) {
			// With a negative page count, state 1 only shows the auto-refresh indicator, while
			// state 0 starts the load.
			if (i == 1 && CreditCardRecordsActivity.getLoadedPages(activity) < 0)
				CreditCardRecordsActivity.getRecordsList(activity).displayAutoRefresh();
			if (i == 0 && CreditCardRecordsActivity.getLoadedPages(activity)< 0) {
				// Refresh is disabled before onRefresh() is called. The increment afterwards moves
				// loadedPages from -1 to 0, for example, which switches onScroll into its
				// non-negative branch.
				CreditCardRecordsActivity.getRecordsList(activity).disableRefresh();
				CreditCardRecordsActivity.getRecordsList(activity).onRefresh();
				CreditCardRecordsActivity.incrementLoadedPages(activity);
			}
		}
	}
}
