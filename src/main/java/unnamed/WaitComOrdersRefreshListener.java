/*
 * Loads more orders for FuelGrouponWaitComOrdersFragment when its pull-up list fires the refresh
 * callback.
 */
package unnamed;

import com.prilara.android.customcontrol.PullUpListView;
import com.prilara.android.ui.fragments.FuelGrouponWaitComOrdersFragment;

public class WaitComOrdersRefreshListener implements PullUpListView.OnRefreshListener {
	public WaitComOrdersRefreshListener(FuelGrouponWaitComOrdersFragment fuelGrouponWaitComOrdersFragment) {
		this.fragment = fuelGrouponWaitComOrdersFragment;
    }

	@Override
	public void onRefresh() {
		// The current last row's index is saved before requestOrders runs: 12 rows store 11, and
		// an empty list stores -1.
		FuelGrouponWaitComOrdersFragment.setLastPosition(fragment, FuelGrouponWaitComOrdersFragment.getListView(fragment).getCount() - 1);
		
		FuelGrouponWaitComOrdersFragment.requestOrders(fragment);
	}
	final FuelGrouponWaitComOrdersFragment fragment;
}
