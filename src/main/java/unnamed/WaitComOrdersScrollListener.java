/*
 * Drives the FuelGrouponWaitComOrdersFragment list's load-more footer from scroll events. onScroll
 * saves the first visible position, the visible count and the total count into the fragment, and
 * onScrollStateChanged later reads them to detect the bottom. When scrolling stops at the bottom
 * with a negative page index, it triggers the list's refresh and increments the page index.
 */
package unnamed;

import android.widget.AbsListView;

import com.prilara.android.customcontrol.PullUpListView;
import com.prilara.android.ui.fragments.FuelGrouponWaitComOrdersFragment;

public class WaitComOrdersScrollListener implements PullUpListView.OnScrollListener {
	public WaitComOrdersScrollListener(FuelGrouponWaitComOrdersFragment fuelGrouponWaitComOrdersFragment) {
		this.fragment = fuelGrouponWaitComOrdersFragment;
    }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		FuelGrouponWaitComOrdersFragment.setScrollOffset(fragment, firstVisibleItem);
		FuelGrouponWaitComOrdersFragment.setLastVisibleIndex(fragment, visibleItemCount);
		FuelGrouponWaitComOrdersFragment.setTotalCount(fragment, totalItemCount);
		// A page index of 0 or more allows manual pull-up refresh unless isNoMoreData is true. A
		// negative index disables it and shows the auto-refresh footer instead, but only when
		// isNoMoreData is false and the list state is not 2.
		if (FuelGrouponWaitComOrdersFragment.getPageIndex(fragment) >= 0) {
			if (FuelGrouponWaitComOrdersFragment.isNoMoreData(fragment)) {
				FuelGrouponWaitComOrdersFragment.getListView(fragment).disableRefresh();
			} else {
				FuelGrouponWaitComOrdersFragment.getListView(fragment).enableRefresh();
			}
		} else {
			FuelGrouponWaitComOrdersFragment.getListView(fragment).disableRefresh();
			
			if (!FuelGrouponWaitComOrdersFragment.isNoMoreData(fragment)) {
				if (FuelGrouponWaitComOrdersFragment.getListView(fragment).getState() != 2) {
					FuelGrouponWaitComOrdersFragment.getListView(fragment).displayAutoRefresh();
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A saved first position of 0 means the top row is on screen, which includes lists that
		// fit without scrolling.
		if (FuelGrouponWaitComOrdersFragment.getScrollOffset(fragment) == 0) {
			return;
		}
		// Bottom test: a first position of 10 plus 4 visible rows equals a total of 14.
		if (FuelGrouponWaitComOrdersFragment.getScrollOffset(fragment) + FuelGrouponWaitComOrdersFragment.getLastVisibleIndex(fragment) == FuelGrouponWaitComOrdersFragment.getTotalCount(fragment)) {
			// Touch scrolling at the bottom only shows the footer; the load itself starts once the
			// list comes to rest there.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				if (FuelGrouponWaitComOrdersFragment.getPageIndex(fragment) < 0) {
					FuelGrouponWaitComOrdersFragment.getListView(fragment).displayAutoRefresh();
				}
			}
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				if (FuelGrouponWaitComOrdersFragment.getPageIndex(fragment) < 0) {
					FuelGrouponWaitComOrdersFragment.getListView(fragment).disableRefresh();
					FuelGrouponWaitComOrdersFragment.getListView(fragment).onRefresh();
					FuelGrouponWaitComOrdersFragment.incrementPageIndex(fragment);
				}
			}
		}
	}
	
	final FuelGrouponWaitComOrdersFragment fragment;
}
