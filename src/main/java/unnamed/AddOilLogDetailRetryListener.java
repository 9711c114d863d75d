/*
 * Click handler for the retry control of AddoilLogDetailActivity: it replaces the progress dialog
 * with the loading animation, then asks the activity to load its detail again.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.refuel.AddoilLogDetailActivity;

public class AddOilLogDetailRetryListener implements View.OnClickListener {
    final AddoilLogDetailActivity activity;

    public AddOilLogDetailRetryListener(AddoilLogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissProgressDialog();
        activity.showLoadingAnimation();
        AddoilLogDetailActivity.loadDetail(activity);
    }
}
