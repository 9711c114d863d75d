/*
 * Drives pull-up loading on the bun records list from scroll events. onScroll stores
 * firstVisibleItem, visibleItemCount and totalItemCount through setLastItemCount,
 * setPreviousItemCount and setPendingCount, then enables or disables refresh from the request
 * count and the no-more-data flag. onScrollStateChanged reads those three values back to tell when
 * the last item is visible and, while the request count is negative, shows the auto refresh on
 * touch scroll or starts a refresh and advances the count once scrolling stops.
 */
package unnamed;

import android.widget.AbsListView;

import com.prilara.android.customcontrol.PullUpListView;
import com.prilara.android.ui.mine.BunActivity;

public class BunScrollListener implements PullUpListView.OnScrollListener {
    final BunActivity activity;
    
    public BunScrollListener(BunActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        BunActivity.setLastItemCount(activity, firstVisibleItem);
        BunActivity.setPreviousItemCount(activity, visibleItemCount);
        BunActivity.setPendingCount(activity, totalItemCount);
        if (BunActivity.getRequestCount(activity) >= 0) {
            if (BunActivity.hasNoMoreData(activity)) {
                BunActivity.getListView(activity).disableRefresh();
            } else {
                BunActivity.getListView(activity).enableRefresh();
            }
        } else {
            BunActivity.getListView(activity).disableRefresh();
            // state 2: list is already refreshing
            if (!BunActivity.hasNoMoreData(activity) && BunActivity.getListView(activity).getState() != 2) {
                BunActivity.getListView(activity).displayAutoRefresh();
            }
        }
    }
    
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Example: first visible 10 plus 10 visible equals a total of 20, so the bottom is
		// reached; a first visible of 0 is excluded, so a list that fits on one screen never loads
		// more from here.
		if (BunActivity.getLastItemCount(activity) != 0 && (BunActivity.getLastItemCount(activity) + BunActivity.getPreviousItemCount(activity) == BunActivity.getPendingCount(activity))) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && BunActivity.getRequestCount(activity) < 0) {
				BunActivity.getListView(activity).displayAutoRefresh();
			}
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && BunActivity.getRequestCount(activity) < 0) {
				BunActivity.getListView(activity).disableRefresh();
				BunActivity.getListView(activity).onRefresh();
				BunActivity.nextRequestCount(activity);
			}
		}
	}
}
