/*
 * Dialog button handler that only cancels the dialog: it neither finishes the bill-submit success
 * activity nor logs anything.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.ui.mine.BillSubmitSuccessActivity;

public class BillSubmitDismissListener implements DialogInterface.OnClickListener {
	final BillSubmitSuccessActivity activity;
	
	public BillSubmitDismissListener(BillSubmitSuccessActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
