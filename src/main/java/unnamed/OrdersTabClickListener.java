/*
 * Moves the orders pager to the clicked tab's index, the reverse of the page change listener, and
 * always returns false to the tab bar.
 */
package unnamed;

import com.prilara.android.customcontrol.TabViewBar;
import com.prilara.android.ui.groupon.FuelGrouponOrdersListActivity;

public class OrdersTabClickListener implements TabViewBar.OnItemClickListener {

	final FuelGrouponOrdersListActivity activity;
	
	public OrdersTabClickListener(FuelGrouponOrdersListActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public boolean onClicked(int nowItem) {
		FuelGrouponOrdersListActivity.getPager(activity).setCurrentItem(nowItem);
		return false;
	}

}
