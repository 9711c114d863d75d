/*
 * Drives paging of the refuel log list from scroll events. onScroll records the first visible
 * item, the visible count and the total, and sets the refresh footer state. onScrollStateChanged
 * uses those values to fire a load when the user reaches the bottom. A negative load count allows
 * a load; each fired load increments it.
 */
package unnamed;

import android.widget.AbsListView;

import com.prilara.android.customcontrol.PullUpExpandableListView;
import com.prilara.android.ui.refuel.AddOilLogsListActivity;

public class OilLogsScrollListener implements PullUpExpandableListView.OnScrollListener
{
	final AddOilLogsListActivity activity;
	
	public OilLogsScrollListener(AddOilLogsListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// This checks that the list is at its end and not at the top. With first 15, visible 5 and
		// total 20, 15+5 equals 20. A first index of 0 is excluded, so a short list that fits on
		// screen never fires.
		if (AddOilLogsListActivity.getPageIndex(activity) != 0 && AddOilLogsListActivity.getPageIndex(activity) + AddOilLogsListActivity.getLoadedIndex(activity) == AddOilLogsListActivity.getGroupIndex(activity))
		{
			// While the finger drags at the bottom, the auto-refresh footer is shown as a hint.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && AddOilLogsListActivity.getLoadCount(activity) < 0)
			{
				AddOilLogsListActivity.getViews(activity).listView.displayAutoRefresh();
			}
			// The load fires when the scroll comes to rest. Refresh is disabled before onRefresh
			// so the footer does not trigger a second load, and the count is incremented.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && AddOilLogsListActivity.getLoadCount(activity) < 0)
			{
				AddOilLogsListActivity.getViews(activity).listView.disableRefresh();
				AddOilLogsListActivity.getViews(activity).listView.onRefresh();
				AddOilLogsListActivity.incrementLoadCount(activity);
			}
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// These three values are read by onScrollStateChanged, so they must be kept current on
		// every scroll.
		AddOilLogsListActivity.setPageIndex(activity, firstVisibleItem);
		AddOilLogsListActivity.setLoadedIndex(activity, visibleItemCount);
		AddOilLogsListActivity.setGroupIndex(activity, totalItemCount);
		// A count of zero or more means no load is pending. The footer is then enabled only while
		// more data may exist.
		if (AddOilLogsListActivity.getLoadCount(activity) >= 0)
		{
			if (AddOilLogsListActivity.isNoMoreData(activity))
			{
				AddOilLogsListActivity.getViews(activity).listView.disableRefresh();
			}
			else
			{
				AddOilLogsListActivity.getViews(activity).listView.enableRefresh();
			}
		}
		else
		{
			// With a negative count the footer is kept disabled, but it is shown as auto-refresh.
			AddOilLogsListActivity.getViews(activity).listView.disableRefresh();
			// state 2: refresh already in progress
			if (!AddOilLogsListActivity.isNoMoreData(activity) && AddOilLogsListActivity.getViews(activity).listView.getState() != 2)
			{
				AddOilLogsListActivity.getViews(activity).listView.displayAutoRefresh();
			}
		}
	}
	
}
