/*
 * Retry button on the route search screen. It dismisses the progress dialog, shows the loading
 * animation, and sends the route plan request again.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.refuel.SearchRoadActivity;

public class RetryClickListener implements View.OnClickListener {
	final SearchRoadActivity activity;
	
	public RetryClickListener(SearchRoadActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.dismissProgressDialog();
		activity.showLoadingAnimation();
	 	SearchRoadActivity.requestRoutePlan(activity);
	}
}
