/*
 * Loads more orders for FuelGrouponWaitUseOrdersFragment when its pull-up list fires the refresh
 * callback.
 */
package unnamed;

import com.prilara.android.customcontrol.PullUpListView;
import com.prilara.android.ui.fragments.FuelGrouponWaitUseOrdersFragment;

public class WaitUseOrdersRefreshListener implements PullUpListView.OnRefreshListener {

	public WaitUseOrdersRefreshListener(FuelGrouponWaitUseOrdersFragment fuelGrouponWaitUseOrdersFragment) {
		this.fragment = fuelGrouponWaitUseOrdersFragment;
    }

	@Override
	public void onRefresh() {
		// The last row's index is stored through setLastItemIndex before loadOrders runs: 5 rows
		// store 4, and an empty list stores -1.
		FuelGrouponWaitUseOrdersFragment.setLastItemIndex(fragment, FuelGrouponWaitUseOrdersFragment.getOrderListView(fragment).getCount() - 1);
		
		FuelGrouponWaitUseOrdersFragment.loadOrders(fragment);
	}
	
	final FuelGrouponWaitUseOrdersFragment fragment;

}
