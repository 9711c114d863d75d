/*
 * Pull-up refresh handler for the oil log list: it first calls incrementLoadCount on the activity
 * and then callLoadRecords.
 */
package unnamed;

import com.prilara.android.customcontrol.PullUpExpandableListView;
import com.prilara.android.ui.refuel.AddOilLogsListActivity;

public class OilLogsRefreshListener implements PullUpExpandableListView.OnRefreshListener {
    final AddOilLogsListActivity activity;
    public OilLogsRefreshListener(AddOilLogsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        AddOilLogsListActivity.incrementLoadCount(activity);
        AddOilLogsListActivity.callLoadRecords(activity);
    }
}
