/*
 * Dialog button handler that cancels the dialog and then finishes the comment detail activity,
 * which closes the screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.ui.comment.CommentsGasStationDetailActivity;

public class CommentsDetailExitClickListener implements android.content.DialogInterface.OnClickListener {

	final CommentsGasStationDetailActivity activity;
	
	public CommentsDetailExitClickListener(CommentsGasStationDetailActivity commentsgasstationdetailactivity) {
		activity = commentsgasstationdetailactivity;
	}
	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		// The dialog is closed before finish() so it does not stay attached to a finishing
		// activity.
		dialoginterface.cancel();
		activity.finish();
	}
}
