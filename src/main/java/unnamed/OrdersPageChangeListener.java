/*
 * Keeps the orders tab bar in step with swipes. Selecting a page marks the tab at the same index
 * through setClick with false.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.prilara.android.ui.groupon.FuelGrouponOrdersListActivity;

public class OrdersPageChangeListener extends
		ViewPager.SimpleOnPageChangeListener {

	final FuelGrouponOrdersListActivity activity;
	
	public OrdersPageChangeListener(FuelGrouponOrdersListActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void onPageSelected(int position) {
		FuelGrouponOrdersListActivity.getTabBar(activity).setClick(position, false);
	}

}
