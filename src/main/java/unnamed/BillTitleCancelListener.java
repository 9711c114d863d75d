/*
 * Dialog button handler for the bill title screen that only cancels the dialog, leaving the
 * activity and its current bill title unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.ui.mine.BillTitleActivity;

public class BillTitleCancelListener implements DialogInterface.OnClickListener {
	final BillTitleActivity activity;
	
	public BillTitleCancelListener(BillTitleActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
