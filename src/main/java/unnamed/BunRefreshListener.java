/*
 * Pull-up refresh handler for the bun records list: it sets the activity's page index from the
 * list's item count, then triggers a records request.
 */
package unnamed;

import com.prilara.android.customcontrol.PullUpListView;
import com.prilara.android.ui.mine.BunActivity;

public class BunRefreshListener implements PullUpListView.OnRefreshListener {
    final BunActivity activity;
    
    public BunRefreshListener(BunActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onRefresh() {
        // Example: a list that reports 21 items sets the page index to 20.
        BunActivity.setPageIndex(activity, BunActivity.getListView(activity).getCount() - 1);
        BunActivity.triggerBunRecordsRequest(activity);
    }
}
