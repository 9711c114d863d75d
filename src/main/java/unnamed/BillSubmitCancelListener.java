/*
 * Cancels the clicked dialog, then finishes the bill-submit success activity it was built with, so
 * this button closes the whole screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.ui.mine.BillSubmitSuccessActivity;

public class BillSubmitCancelListener implements DialogInterface.OnClickListener {
	final BillSubmitSuccessActivity activity;
	
	public BillSubmitCancelListener(BillSubmitSuccessActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		// Without this call only the dialog would close and the success screen would stay open.
		activity.finish();
	}
}
