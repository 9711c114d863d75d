/*
 * On pull-up refresh, sets the RefuelList page size to the list view's item count minus one, then
 * reloads the stations.
 */
package unnamed;

import com.prilara.android.customcontrol.PullUpListView;
import com.prilara.android.customcontrol.RefuelList;

public class RefuelListRefreshListener implements PullUpListView.OnRefreshListener {

	final RefuelList refuelList;
	
	public RefuelListRefreshListener(RefuelList refuelList) {
		super();
		this.refuelList = refuelList;
	}
	
	@Override
	public void onRefresh() {
		// For example, 21 rows in the view give a page size of 20.
		RefuelList.setPageSize(refuelList, RefuelList.getStationListView(refuelList).getCount() - 1);
		RefuelList.reloadStations(refuelList);
	}
	
}
