/*
 * Click handler on the bill-submit success screen that logs an analytics event and opens the
 * invoice status screen, with the success activity as the launching context.
 */
package unnamed;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.ui.invoices.InvoiceStatusActivity;
import com.prilara.android.ui.mine.BillSubmitSuccessActivity;

public class BillSubmitInvoiceClickListener implements View.OnClickListener {
	final BillSubmitSuccessActivity activity;
	
	public BillSubmitInvoiceClickListener(BillSubmitSuccessActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		MobclickAgent.onEvent(activity, "BillSubmitSuccessActivity_to_InvoiceStatusActivity");
		// Nothing here finishes the success activity, so it stays beneath the new screen.
		InvoiceStatusActivity.startActivity(activity);
	}
}
