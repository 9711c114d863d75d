/*
 * Dialog button handler for the comment detail screen that only cancels the dialog; onClick never
 * uses the stored activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.ui.comment.CommentsGasStationDetailActivity;

public class CommentsDetailDismissClickListener implements android.content.DialogInterface.OnClickListener {
	
	final CommentsGasStationDetailActivity activity;
	
	public CommentsDetailDismissClickListener(CommentsGasStationDetailActivity commentsgasstationdetailactivity){
		activity = commentsgasstationdetailactivity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// cancel() also fires any cancel listener set on the dialog.
		dialog.cancel();
	}
}
