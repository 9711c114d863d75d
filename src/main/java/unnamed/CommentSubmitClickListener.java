/*
 * Submit-button handler for the comment screen that hands each click straight to
 * SendCommentActivity.callValidateAndSubmit; the listener itself checks nothing.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.refuel.SendCommentActivity;

public class CommentSubmitClickListener implements View.OnClickListener {
	final SendCommentActivity activity;

	public CommentSubmitClickListener(SendCommentActivity refuelActivity) {
		activity = refuelActivity;
	}

	@Override
	public void onClick(View v) {
		SendCommentActivity.callValidateAndSubmit(activity);
	}
}
