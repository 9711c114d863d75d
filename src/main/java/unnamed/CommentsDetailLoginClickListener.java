/*
 * Click handler on the comment detail screen. With a user token it starts a reply; without one it
 * asks the activity to request login with code 9.
 */
package unnamed;

import android.view.View;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.ui.comment.CommentsGasStationDetailActivity;

public class CommentsDetailLoginClickListener implements View.OnClickListener {

	final CommentsGasStationDetailActivity activity;

	public CommentsDetailLoginClickListener(
			CommentsGasStationDetailActivity commentsgasstationdetailactivity) {
		activity = commentsgasstationdetailactivity;
	}

	@Override
	public void onClick(View v) {
		if (ApplicationContext.getInstance().isTokenExist()) {
			// The reply target is activity.ownUserId as a string. The hint is then cleared and the
			// input box focused, in that order.
			CommentsGasStationDetailActivity.setReplyToUserId(activity,
					(new StringBuilder()).append(activity.ownUserId).toString());
			CommentsGasStationDetailActivity.refreshReplyHint(activity, "");
			CommentsGasStationDetailActivity.focusInput(activity,
					activity.mainHolder.inputEditText);
		} else {
			CommentsGasStationDetailActivity.requestLoginForReply(activity, 9);
		}
	}
}
