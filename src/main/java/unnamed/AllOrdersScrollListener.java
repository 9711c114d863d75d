/*
 * Drives the all-orders list's load-more footer from scroll events. onScroll saves the first
 * visible position, the visible count and the total count into the fragment, and
 * onScrollStateChanged later reads them to detect the bottom. When scrolling stops at the bottom
 * with a negative page index, it triggers the list's refresh and increments the page index.
 */
package unnamed;

import android.widget.AbsListView;

import com.prilara.android.customcontrol.PullUpListView;
import com.prilara.android.ui.fragments.FuelGrouponAllOrdersFragment;

public class AllOrdersScrollListener implements PullUpListView.OnScrollListener {
	public AllOrdersScrollListener(FuelGrouponAllOrdersFragment fuelGrouponAllOrdersFragment) {
		this.fragment = fuelGrouponAllOrdersFragment;
    }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		FuelGrouponAllOrdersFragment.setScrollOffset(fragment, firstVisibleItem);
		FuelGrouponAllOrdersFragment.setLastVisibleIndex(fragment, visibleItemCount);
		FuelGrouponAllOrdersFragment.setTotalCount(fragment, totalItemCount);
		// A page index of 0 or more allows manual pull-up refresh unless isNoMoreData is true. A
		// negative index disables it and shows the auto-refresh footer instead, but only when
		// isNoMoreData is false and the list state is not 2.
		if (FuelGrouponAllOrdersFragment.getPageIndex(fragment) >= 0) {
			if (FuelGrouponAllOrdersFragment.isNoMoreData(fragment)) {
				FuelGrouponAllOrdersFragment.getListView(fragment).disableRefresh();
			} else {
				FuelGrouponAllOrdersFragment.getListView(fragment).enableRefresh();
			}
		} else {
			FuelGrouponAllOrdersFragment.getListView(fragment).disableRefresh();
			
			if (!FuelGrouponAllOrdersFragment.isNoMoreData(fragment)) {
				if (FuelGrouponAllOrdersFragment.getListView(fragment).getState() != 2) {
					FuelGrouponAllOrdersFragment.getListView(fragment).displayAutoRefresh();
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A saved first position of 0 means the top row is on screen, which includes lists that
		// fit without scrolling.
		if (FuelGrouponAllOrdersFragment.getScrollOffset(fragment) == 0) {
			return;
		}
		// Bottom test: a first position of 15 plus 5 visible rows equals a total of 20.
		if (FuelGrouponAllOrdersFragment.getScrollOffset(fragment) + FuelGrouponAllOrdersFragment.getLastVisibleIndex(fragment) == FuelGrouponAllOrdersFragment.getTotalCount(fragment)) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				if (FuelGrouponAllOrdersFragment.getPageIndex(fragment) < 0) {
					FuelGrouponAllOrdersFragment.getListView(fragment).displayAutoRefresh();
				}
			}
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				if (FuelGrouponAllOrdersFragment.getPageIndex(fragment) < 0) {
					FuelGrouponAllOrdersFragment.getListView(fragment).disableRefresh();
					FuelGrouponAllOrdersFragment.getListView(fragment).onRefresh();
					FuelGrouponAllOrdersFragment.incrementPageIndex(fragment);
				}
			}
		}
	}
	
	final FuelGrouponAllOrdersFragment fragment;
}
