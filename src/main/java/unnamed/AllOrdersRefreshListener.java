/*
 * Loads more orders for the all-orders fragment when the pull-up list fires its refresh callback.
 */
package unnamed;

import com.prilara.android.customcontrol.PullUpListView;
import com.prilara.android.ui.fragments.FuelGrouponAllOrdersFragment;

public class AllOrdersRefreshListener implements PullUpListView.OnRefreshListener {

	public AllOrdersRefreshListener(FuelGrouponAllOrdersFragment fuelGrouponAllOrdersFragment) {
		this.fragment = fuelGrouponAllOrdersFragment;
	}

	@Override
	public void onRefresh() {
		// The last row's index is saved before the request: 20 rows store 19, and an empty list
		// stores -1.
		FuelGrouponAllOrdersFragment.setLastPosition(fragment, FuelGrouponAllOrdersFragment.getListView(fragment).getCount() - 1);
		
		FuelGrouponAllOrdersFragment.requestOrders(fragment);
	}
	
	final FuelGrouponAllOrdersFragment fragment;

}
