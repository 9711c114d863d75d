/*
 * Drives the FuelGrouponWaitPayOrdersFragment list's load-more footer from scroll events. onScroll
 * saves the first visible position, the visible count and the total count into the fragment, and
 * onScrollStateChanged later reads them to detect the bottom. When scrolling stops at the bottom
 * with a negative load status, it triggers the list's refresh and calls onAutoLoadStarted.
 */
package unnamed;

import android.widget.AbsListView;

import com.prilara.android.customcontrol.PullUpListView;
import com.prilara.android.ui.fragments.FuelGrouponWaitPayOrdersFragment;

public class WaitPayOrdersScrollListener implements PullUpListView.OnScrollListener {
	public WaitPayOrdersScrollListener(FuelGrouponWaitPayOrdersFragment fuelGrouponWaitPayOrdersFragment) {
		this.fragment = fuelGrouponWaitPayOrdersFragment;
    }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		FuelGrouponWaitPayOrdersFragment.setFirstVisibleItem(fragment, firstVisibleItem);
		FuelGrouponWaitPayOrdersFragment.setVisibleItemCount(fragment, visibleItemCount);
		FuelGrouponWaitPayOrdersFragment.setTotalItemCount(fragment, totalItemCount);
		// A load status of 0 or more allows manual pull-up refresh unless isLoading is true. A
		// negative status disables it and shows the auto-refresh footer instead, but only when
		// isLoading is false and the list state is not 2.
		if (FuelGrouponWaitPayOrdersFragment.getLoadStatus(fragment) >= 0) {
			if (FuelGrouponWaitPayOrdersFragment.isLoading(fragment)) {
				FuelGrouponWaitPayOrdersFragment.getOrderListView(fragment).disableRefresh();
			} else {
				FuelGrouponWaitPayOrdersFragment.getOrderListView(fragment).enableRefresh();
			}
		} else {
			FuelGrouponWaitPayOrdersFragment.getOrderListView(fragment).disableRefresh();
			
			if (!FuelGrouponWaitPayOrdersFragment.isLoading(fragment)) {
				if (FuelGrouponWaitPayOrdersFragment.getOrderListView(fragment).getState() != 2) {
					FuelGrouponWaitPayOrdersFragment.getOrderListView(fragment).displayAutoRefresh();
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A saved first position of 0 means the top row is on screen, which includes lists that
		// fit without scrolling, so no footer is shown and no load starts.
		if (FuelGrouponWaitPayOrdersFragment.getFirstVisibleItem(fragment) == 0) {
			return;
		}
		// Bottom test: a first position of 30 plus 6 visible rows equals a total of 36.
		if (FuelGrouponWaitPayOrdersFragment.getFirstVisibleItem(fragment) + FuelGrouponWaitPayOrdersFragment.getVisibleItemCount(fragment) == FuelGrouponWaitPayOrdersFragment.getTotalItemCount(fragment)) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				if (FuelGrouponWaitPayOrdersFragment.getLoadStatus(fragment) < 0) {
					FuelGrouponWaitPayOrdersFragment.getOrderListView(fragment).displayAutoRefresh();
				}
			}
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				if (FuelGrouponWaitPayOrdersFragment.getLoadStatus(fragment) < 0) {
					FuelGrouponWaitPayOrdersFragment.getOrderListView(fragment).disableRefresh();
					FuelGrouponWaitPayOrdersFragment.getOrderListView(fragment).onRefresh();
					FuelGrouponWaitPayOrdersFragment.onAutoLoadStarted(fragment);
				}
			}
		}
	}
	
	final FuelGrouponWaitPayOrdersFragment fragment;
}
