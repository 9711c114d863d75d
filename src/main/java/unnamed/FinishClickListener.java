/*
 * Dialog button handler for the comment screen that finishes the activity without cancelling or
 * dismissing the dialog itself.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.ui.refuel.SendCommentActivity;

public class FinishClickListener implements DialogInterface.OnClickListener {
	final SendCommentActivity activity;
	
	public FinishClickListener(SendCommentActivity refuelActivity) {
		activity = refuelActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
