package unnamed;

import android.view.View;

import com.prilara.android.ui.refuel.RefuelListActivity;

/**
 * "Retry" of the failed-load view: shows the loading animation again and repeats the request.
 */
public class RetryDialogListener implements View.OnClickListener {
	final RefuelListActivity activity;

	public RetryDialogListener(RefuelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissProgressDialog();
		activity.showLoadingAnimation();
		activity.requestGasStationsList();
	}
}
