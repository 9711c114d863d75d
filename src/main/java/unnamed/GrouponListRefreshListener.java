/*
 * On pull-up refresh of the groupon list, stores the current list size as the loaded count, which
 * is never negative. It then advances the page and requests the list.
 */
package unnamed;

import com.prilara.android.customcontrol.PullUpExpandableListView;
import com.prilara.android.ui.groupon.FuelGrouponListActivity;

public class GrouponListRefreshListener implements PullUpExpandableListView.OnRefreshListener {
	
	final FuelGrouponListActivity activity;
	
	public GrouponListRefreshListener(FuelGrouponListActivity mActivity) {
		activity = mActivity;
	}

	@Override
	public void onRefresh() {
		FuelGrouponListActivity.setLoadedCount(activity, FuelGrouponListActivity.getGrouponList(activity).size());
		FuelGrouponListActivity.loadNextPage(activity);
		FuelGrouponListActivity.requestGrouponList(activity);
	}
}
