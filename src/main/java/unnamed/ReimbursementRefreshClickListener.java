/*
 * Retry handler for the reimbursement screen: it closes any progress dialog, shows the loading
 * animation, then asks the activity to request nearby stations again.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.mine.ReimbursementActivity;

public class ReimbursementRefreshClickListener implements View.OnClickListener {

    final ReimbursementActivity activity;

    public ReimbursementRefreshClickListener(ReimbursementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissProgressDialog();
        activity.showLoadingAnimation();
        ReimbursementActivity.requestNearbyStations(activity);
    }

}
