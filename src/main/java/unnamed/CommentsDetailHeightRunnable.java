/*
 * When run, stores the comment list's measured height in the activity's flag field.
 */
package unnamed;

import com.prilara.android.ui.comment.CommentsGasStationDetailActivity;

public class CommentsDetailHeightRunnable implements Runnable
{

	final CommentsGasStationDetailActivity activity;
	
	public CommentsDetailHeightRunnable(CommentsGasStationDetailActivity commentsgasstationdetailactivity){
		activity = commentsgasstationdetailactivity;
	}
	
	@Override
	public void run()
	{
		// Before the list has been measured this reads 0, so the stored value depends on when
		// run() is called.
		activity.flag = activity.mainHolder.listView.getMeasuredHeight();
	}
}
