/*
 * Dialog button handler that opens LoginActivity for a result. The comment detail activity then
 * gets the outcome under the request code given at construction.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.prilara.android.ui.comment.CommentsGasStationDetailActivity;
import com.prilara.android.ui.login.LoginActivity;

public class CommentsDetailLoginDialogListener implements
		android.content.DialogInterface.OnClickListener {

	final CommentsGasStationDetailActivity activity;

	final int requestCode;

	public CommentsDetailLoginDialogListener(
			CommentsGasStationDetailActivity commentsgasstationdetailactivity,
			int i) {
		activity = commentsgasstationdetailactivity;
		// The request code is stored so the returned result can be matched to this request.
		requestCode = i;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}
}
