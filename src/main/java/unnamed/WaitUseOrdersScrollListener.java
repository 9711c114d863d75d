/*
 * Drives the FuelGrouponWaitUseOrdersFragment list's load-more footer from scroll events. onScroll
 * saves the first visible position, the visible count and the total count into the fragment, and
 * onScrollStateChanged later reads them to detect the bottom. When scrolling stops at the bottom
 * with a negative load status, it triggers the list's refresh and calls onAutoLoadStarted.
 */
package unnamed;

import android.widget.AbsListView;

import com.prilara.android.customcontrol.PullUpListView;
import com.prilara.android.ui.fragments.FuelGrouponWaitUseOrdersFragment;

public class WaitUseOrdersScrollListener implements PullUpListView.OnScrollListener {
	public WaitUseOrdersScrollListener(FuelGrouponWaitUseOrdersFragment fuelGrouponWaitUseOrdersFragment) {
		this.fragment = fuelGrouponWaitUseOrdersFragment;
    }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		FuelGrouponWaitUseOrdersFragment.setFirstVisibleItem(fragment, firstVisibleItem);
		FuelGrouponWaitUseOrdersFragment.setVisibleItemCount(fragment, visibleItemCount);
		FuelGrouponWaitUseOrdersFragment.setTotalItemCount(fragment, totalItemCount);
		// A load status of 0 or more allows manual pull-up refresh unless isLoading is true. A
		// negative status disables it and shows the auto-refresh footer instead, but only when
		// isLoading is false and the list state is not 2.
		if (FuelGrouponWaitUseOrdersFragment.getLoadStatus(fragment) >= 0) {
			if (FuelGrouponWaitUseOrdersFragment.isLoading(fragment)) {
				FuelGrouponWaitUseOrdersFragment.getOrderListView(fragment).disableRefresh();
			} else {
				FuelGrouponWaitUseOrdersFragment.getOrderListView(fragment).enableRefresh();
			}
		} else {
			FuelGrouponWaitUseOrdersFragment.getOrderListView(fragment).disableRefresh();
			
			if (!FuelGrouponWaitUseOrdersFragment.isLoading(fragment)) {
				if (FuelGrouponWaitUseOrdersFragment.getOrderListView(fragment).getState() != 2) {
					
					FuelGrouponWaitUseOrdersFragment.getOrderListView(fragment).displayAutoRefresh();
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A saved first position of 0 means the top row is on screen, which includes lists that
		// fit without scrolling.
		if (FuelGrouponWaitUseOrdersFragment.getFirstVisibleItem(fragment) == 0) {
			return;
		}
		// Bottom test: a first position of 20 plus 7 visible rows equals a total of 27.
		if (FuelGrouponWaitUseOrdersFragment.getFirstVisibleItem(fragment) + FuelGrouponWaitUseOrdersFragment.getVisibleItemCount(fragment) == FuelGrouponWaitUseOrdersFragment.getTotalItemCount(fragment)) {
			// Touch scrolling at the bottom only shows the footer; the load itself starts once the
			// list comes to rest there.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				if (FuelGrouponWaitUseOrdersFragment.getLoadStatus(fragment) < 0) {
					FuelGrouponWaitUseOrdersFragment.getOrderListView(fragment).displayAutoRefresh();
				}
			}
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				if (FuelGrouponWaitUseOrdersFragment.getLoadStatus(fragment) < 0) {
					FuelGrouponWaitUseOrdersFragment.getOrderListView(fragment).disableRefresh();
					FuelGrouponWaitUseOrdersFragment.getOrderListView(fragment).onRefresh();
					FuelGrouponWaitUseOrdersFragment.onAutoLoadStarted(fragment);
				}
			}
		}
	}
	
	final FuelGrouponWaitUseOrdersFragment fragment;
}
