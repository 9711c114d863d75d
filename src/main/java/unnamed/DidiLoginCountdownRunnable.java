/*
 * Counts down the resend button on the second login screen once per second. The button stays
 * disabled with the seconds left shown, and at zero it is re-enabled with its plain text.
 */
package unnamed;

import com.prilara.android.R;
import com.prilara.android.ui.login.DidiLoginActivity2;

public class DidiLoginCountdownRunnable implements Runnable {

	final DidiLoginActivity2 activity;
	
	public DidiLoginCountdownRunnable(DidiLoginActivity2 mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void run() {
		DidiLoginActivity2.decrementCountdown(activity);
		if (DidiLoginActivity2.getCountdown(activity) > 0) {
			DidiLoginActivity2.getResendButton(activity).setText(activity.getResources().getString(R.string.btn_resend) + "(" + DidiLoginActivity2.getCountdown(activity) + ")");
			DidiLoginActivity2.getResendButton(activity).setEnabled(false);
			// Schedules the activity's stored countdown runnable one second later. When the count
			// drops to 0, the else branch ends the chain.
			DidiLoginActivity2.getHandler(activity).postDelayed(DidiLoginActivity2.getCountdownRunnable(activity), 1000);
		} else {
			DidiLoginActivity2.getResendButton(activity).setText(R.string.btn_resend);
			DidiLoginActivity2.getResendButton(activity).setEnabled(true);
		}
	}

}
