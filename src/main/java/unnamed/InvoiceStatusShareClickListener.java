/*
 * On click, logs the InvoiceStatusActivity_Social_Share analytics event against the host activity,
 * then starts sharing the invoice through the status activity.
 */
package unnamed;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.ui.invoices.InvoiceStatusActivity;

public class InvoiceStatusShareClickListener implements View.OnClickListener {

	final InvoiceStatusActivity activity;
	
	public InvoiceStatusShareClickListener(InvoiceStatusActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(InvoiceStatusActivity.getHostActivity(activity), "InvoiceStatusActivity_Social_Share");
		InvoiceStatusActivity.callShareInvoice(activity);
	}

}
