/*
 * Click handler on the submit-success screen that passes every click to
 * SubmitInfoSuccessActivity.callInitLoadingView and does nothing else.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.refuel.SubmitInfoSuccessActivity;

public class SubmitSuccessClickListener implements View.OnClickListener {
	final SubmitInfoSuccessActivity activity;

	public SubmitSuccessClickListener(SubmitInfoSuccessActivity refuelActivity) {
		activity = refuelActivity;
	}

	@Override
	public void onClick(View v) {
		SubmitInfoSuccessActivity.callInitLoadingView(activity);
	}
}
