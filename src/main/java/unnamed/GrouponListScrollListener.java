/*
 * Drives the groupon list's load-more footer from scroll events. onScroll caches the first visible
 * index, the visible count and the total count on the activity. onScrollStateChanged reads those
 * cached values, so it acts on the last positions onScroll reported. A negative loaded count is
 * the state in which reaching the bottom loads the next page.
 */
package unnamed;

import android.widget.AbsListView;

import com.prilara.android.customcontrol.PullUpExpandableListView;
import com.prilara.android.ui.groupon.FuelGrouponListActivity;

public class GrouponListScrollListener implements PullUpExpandableListView.OnScrollListener {

	final FuelGrouponListActivity activity;
	
	public GrouponListScrollListener(FuelGrouponListActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The bottom is reached when first plus visible equals total, as in 5 + 10 = 15. First
		// must not be 0, so a list of 8 that fits on screen (0 + 8 = 8) does nothing.
		if (FuelGrouponListActivity.getFirstVisibleItem(activity) != 0
				&& FuelGrouponListActivity.getFirstVisibleItem(activity) + FuelGrouponListActivity.getVisibleItemCount(activity) == FuelGrouponListActivity.getTotalItemCount(activity)) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && FuelGrouponListActivity.getLoadedCount(activity) < 0) {
				FuelGrouponListActivity.getListView(activity).displayAutoRefresh();
			}
			
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && FuelGrouponListActivity.getLoadedCount(activity) < 0) {
				FuelGrouponListActivity.getListView(activity).disableRefresh();
				FuelGrouponListActivity.getListView(activity).onRefresh();
				FuelGrouponListActivity.loadNextPage(activity);
			}
        }
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		FuelGrouponListActivity.setFirstVisibleItem(activity, firstVisibleItem);
		FuelGrouponListActivity.setVisibleItemCount(activity, visibleItemCount);
		FuelGrouponListActivity.setTotalItemCount(activity, totalItemCount);
		
		if (FuelGrouponListActivity.getLoadedCount(activity) >= 0) {
			if (FuelGrouponListActivity.isLoading(activity)) {
				FuelGrouponListActivity.getListView(activity).disableRefresh();
			} else {
				FuelGrouponListActivity.getListView(activity).enableRefresh();
			}
		} else {
			FuelGrouponListActivity.getListView(activity).disableRefresh();
			
			if (!FuelGrouponListActivity.isLoading(activity) && FuelGrouponListActivity.getListView(activity).getState() != 2) {
				FuelGrouponListActivity.getListView(activity).displayAutoRefresh();
			}
		}
	}

}
