/*
 * Retry handler for the oil log list: it replaces the progress dialog with the loading animation
 * and reloads records through callLoadRecords, without calling incrementLoadCount as the pull-up
 * refresh does.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.refuel.AddOilLogsListActivity;

public class OilLogsRetryClickListener implements View.OnClickListener {
    final AddOilLogsListActivity activity;
    public OilLogsRetryClickListener(AddOilLogsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissProgressDialog();
        activity.showLoadingAnimation();
        AddOilLogsListActivity.callLoadRecords(activity);
    }
}
