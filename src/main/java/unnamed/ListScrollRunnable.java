/*
 * Scrolls the comment list so the item at the given position ends with its bottom at the list's
 * bottom, using a 500 ms smooth scroll. The item height and position are fixed at construction and
 * read when run.
 */
package unnamed;

import android.util.Log;

import com.prilara.android.ui.comment.CommentsGasStationDetailActivity;

public class ListScrollRunnable implements Runnable
{

	final int itemHeight;
	final int position;
	final CommentsGasStationDetailActivity activity;

	public ListScrollRunnable(CommentsGasStationDetailActivity commentsgasstationdetailactivity, int i, int j)
	{
		activity = commentsgasstationdetailactivity;
		itemHeight = i;
		position = j;
	}
	@Override
	public void run()
	{
		int i = activity.mainHolder.listView.getMeasuredHeight() - itemHeight;
		// scroll offset from the top; zero when the item is taller than the list
		if (activity.mainHolder.listView.getMeasuredHeight() > itemHeight)
			i = activity.mainHolder.listView.getMeasuredHeight() - itemHeight;
		else
			i = 0;
		Log.i("weiche", (new StringBuilder("listView的高")).append(activity.mainHolder.listView.getMeasuredHeight()).append(",itemHeight:").append(itemHeight).toString());
		// With a list of 800 px and an item of 200 px, the offset is 600. An item of 900 px gives
		// 0, so the item's top stays in view.
		activity.mainHolder.listView.smoothScrollToPositionFromTop(position, i, 500);
	}
}
