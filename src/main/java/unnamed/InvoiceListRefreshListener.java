/*
 * Handles pull-up refresh of the invoice status list and requests more only when the loaded count
 * is a multiple of 10.
 */
package unnamed;

import com.prilara.android.R;
import com.prilara.android.customcontrol.PullUpListView;
import com.prilara.android.ui.invoices.InvoiceStatusActivity;
import com.prilara.android.utils.ToastUtils;

public class InvoiceListRefreshListener implements PullUpListView.OnRefreshListener {

	final InvoiceStatusActivity activity;
	
	public InvoiceListRefreshListener(InvoiceStatusActivity mActivity) {
		activity = mActivity;
	}

	@Override
	public void onRefresh() {
		int dataAmount = InvoiceStatusActivity.getInvoiceStatusBeans(activity).size();
		// A partial page marks the end. With 23 items the remainder is 3, so refresh stops with a
		// toast, while 20 items, or 0, requests again.
		if (dataAmount % 10 != 0) {
	        ToastUtils.toastShort(InvoiceStatusActivity.getHostActivity(activity), activity.getString(R.string.txt_no_message_left));
	        InvoiceStatusActivity.getInvoiceListView(activity).onRefreshComplete();
	        InvoiceStatusActivity.getInvoiceListView(activity).disableRefresh();
			return;
		}
		InvoiceStatusActivity.callRequestInvoiceStatusList(activity);
	}
	
}
