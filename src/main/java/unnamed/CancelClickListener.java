/*
 * Dialog button handler for the comment screen that cancels the dialog it is attached to and
 * leaves the activity open.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.ui.refuel.SendCommentActivity;

public class CancelClickListener implements DialogInterface.OnClickListener {
	final SendCommentActivity activity;
	
	public CancelClickListener(SendCommentActivity refuelActivity) {
		activity = refuelActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
