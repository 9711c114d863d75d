package unnamed;

import com.prilara.android.customcontrol.PullUpListView;
import com.prilara.android.ui.refuel.RefuelListActivity;

/**
 * Pull-up on the station list asks for the next page: the stations already shown (the rows minus
 * the list's footer) become the last position sent.
 */
public class RefreshListener implements PullUpListView.OnRefreshListener {
	final RefuelListActivity activity;

	public RefreshListener(RefuelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		RefuelListActivity.setLastPosition(activity, RefuelListActivity.getListView(activity).getCount() - 1);
		activity.requestGasStationsList();
	}
}
