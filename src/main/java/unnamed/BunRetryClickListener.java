/*
 * Retry click handler that dismisses any progress dialog, shows the loading animation and triggers
 * the bun records request again.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.mine.BunActivity;

public class BunRetryClickListener implements View.OnClickListener {
    final BunActivity activity;

    public BunRetryClickListener(BunActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        activity.dismissProgressDialog();
        activity.showLoadingAnimation();
        BunActivity.triggerBunRecordsRequest(activity);
    }
}
