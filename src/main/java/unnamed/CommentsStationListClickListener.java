/*
 * Click handler on the station comment list. With a user token it starts sending a comment;
 * otherwise it shows the login dialog with request code 9.
 */
package unnamed;

import android.view.View;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.ui.comment.CommentsGasStationListActivity;

public class CommentsStationListClickListener implements android.view.View.OnClickListener {

	final CommentsGasStationListActivity activity;
	
	public CommentsStationListClickListener(CommentsGasStationListActivity commentsgasstationlistactivity){
		activity = commentsgasstationlistactivity;
	}
	
	@Override
	public void onClick(View view) {
		// The token check is made at click time, so logging in between clicks changes which branch
		// runs.
		if (ApplicationContext.getInstance().isTokenExist())
			CommentsGasStationListActivity.startSendComment(activity);
		else
			CommentsGasStationListActivity.showLoginDialog(activity, 9);
	}
}
