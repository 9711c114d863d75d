package unnamed;

import android.view.View;

import com.prilara.android.ui.refuel.CommentsGasStationActivity;

public class CommentsGasStationRetryListener implements View.OnClickListener {
    final CommentsGasStationActivity activity;
    public CommentsGasStationRetryListener(CommentsGasStationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissProgressDialog();
        activity.showLoadingAnimation();
        // Retry reuses the activity's current lastPageSize, after replacing the progress dialog with
        // the loading animation.
        CommentsGasStationActivity.loadCommentsFor(activity, activity.lastPageSize);
    }
}
