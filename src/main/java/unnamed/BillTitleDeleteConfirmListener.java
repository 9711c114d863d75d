/*
 * Confirm handler for the bill title delete dialog: it has the activity delete the bill title,
 * then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.ui.mine.BillTitleActivity;

public class BillTitleDeleteConfirmListener implements DialogInterface.OnClickListener {
	final BillTitleActivity activity;
	
	public BillTitleDeleteConfirmListener(BillTitleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteBillTitle();
		dialog.dismiss();
	}
}
