/*
 * Click handler that opens ClientDataActivity for the user of the static commentBeanDeliver bean
 * shared through CommentsGasStationDetailActivity.
 */
package unnamed;

import android.view.View;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.ui.comment.CommentsGasStationDetailActivity;
import com.prilara.android.ui.mine.ClientDataActivity;

public class CommentsDetailUserClickListener implements android.view.View.OnClickListener {

	final CommentsGasStationDetailActivity activity;
	
	public CommentsDetailUserClickListener(CommentsGasStationDetailActivity commentsgasstationdetailactivity) {
		activity = commentsgasstationdetailactivity;
	}
	
	@Override
	public void onClick(View v) {
		// Does nothing unless a token exists, the static bean is set, and its u_id is positive; a
		// u_id of 0 or below counts as no user.
		if (ApplicationContext.getInstance().isTokenExist() &&
				CommentsGasStationDetailActivity.commentBeanDeliver != null &&
				CommentsGasStationDetailActivity.commentBeanDeliver.u_id > 0) {
			ClientDataActivity.startActivity(activity.context,
					CommentsGasStationDetailActivity.commentBeanDeliver.u_id);
		}
	}
}
