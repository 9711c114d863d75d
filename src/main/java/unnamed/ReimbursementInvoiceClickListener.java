/*
 * Click handler on the reimbursement screen that opens the invoice status screen through that
 * class's static start helper, with the reimbursement activity as context.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.invoices.InvoiceStatusActivity;
import com.prilara.android.ui.mine.ReimbursementActivity;

public class ReimbursementInvoiceClickListener implements View.OnClickListener {

    final ReimbursementActivity activity;

    public ReimbursementInvoiceClickListener(ReimbursementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InvoiceStatusActivity.startActivity(activity);
    }

}
