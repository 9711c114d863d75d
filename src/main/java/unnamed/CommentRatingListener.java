/*
 * Rating-bar listener for the comment screen. Every rating change, whether from the user or set in
 * code, calls SendCommentActivity.callInitLoadingView.
 */
package unnamed;

import android.widget.RatingBar;

import com.prilara.android.ui.refuel.SendCommentActivity;

public class CommentRatingListener implements RatingBar.OnRatingBarChangeListener {
	final SendCommentActivity activity;

	public CommentRatingListener(SendCommentActivity refuelActivity) {
		activity = refuelActivity;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float ratingNumber,
			boolean fromUser) {
		SendCommentActivity.callInitLoadingView(activity);
	}
}
