package unnamed;

import android.widget.AbsListView;

import com.prilara.android.customcontrol.PullUpListView;
import com.prilara.android.ui.refuel.RefuelListActivity;

/**
 * Paging of the station list. The offset counts automatic loads: while it is not negative the
 * pull-up is enabled until the end is reached; a negative offset loads the next page by itself
 * once scrolling stops on the last row.
 */
public class ScrollListener implements PullUpListView.OnScrollListener {
	final RefuelListActivity activity;

	public ScrollListener(RefuelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		PullUpListView listView = RefuelListActivity.getListView(activity);
		if (RefuelListActivity.getOffset(activity) >= 0) {
			if (RefuelListActivity.isReachedEnd(activity)) {
				listView.disableRefresh();
			} else {
				listView.enableRefresh();
			}
		} else {
			listView.disableRefresh();
			if (!RefuelListActivity.isReachedEnd(activity) && listView.getState() != PullUpListView.REFRESHING) {
				listView.displayAutoRefresh();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		RefuelListActivity.setScrollState(activity, scrollState);
		// only at the bottom of a list that has been scrolled
		if (view.getFirstVisiblePosition() == 0 || view.getLastVisiblePosition() != view.getCount() - 1) {
			return;
		}
		PullUpListView listView = RefuelListActivity.getListView(activity);
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && RefuelListActivity.getOffset(activity) < 0) {
			listView.displayAutoRefresh();
		}
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && RefuelListActivity.getOffset(activity) < 0) {
			listView.disableRefresh();
			listView.onRefresh();
			RefuelListActivity.setOffset(activity, RefuelListActivity.getOffset(activity) + 1);
		}
	}
}
