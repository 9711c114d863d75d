/*
 * Dialog button handler for the comment screen. Pressing the button cancels the dialog and then
 * finishes the comment activity, so the screen is left entirely.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.ui.refuel.SendCommentActivity;

public class CancelFinishClickListener implements DialogInterface.OnClickListener {
	final SendCommentActivity activity;
	
	public CancelFinishClickListener(SendCommentActivity refuelActivity) {
		activity = refuelActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	    activity.finish();
	}
}
