/*
 * Loads more orders for FuelGrouponWaitPayOrdersFragment when its pull-up list fires the refresh
 * callback.
 */
package unnamed;

import com.prilara.android.customcontrol.PullUpListView;
import com.prilara.android.ui.fragments.FuelGrouponWaitPayOrdersFragment;

public class WaitPayOrdersRefreshListener implements PullUpListView.OnRefreshListener {
	public WaitPayOrdersRefreshListener(FuelGrouponWaitPayOrdersFragment fuelGrouponWaitPayOrdersFragment) {
		this.fragment = fuelGrouponWaitPayOrdersFragment;
    }

	@Override
	public void onRefresh() {
		// The last row's index is stored through setLastItemIndex before loadOrders runs: 8 rows
		// store 7, and an empty list stores -1.
		FuelGrouponWaitPayOrdersFragment.setLastItemIndex(fragment, FuelGrouponWaitPayOrdersFragment.getOrderListView(fragment).getCount() - 1);
		
		FuelGrouponWaitPayOrdersFragment.loadOrders(fragment);
	}
	final FuelGrouponWaitPayOrdersFragment fragment;
}
