/*
 * Ticks the resend countdown on the phone binding screen once per second. It shows the seconds
 * left on a disabled send button and re-enables the button when the count reaches zero.
 */
package unnamed;

import com.prilara.android.R;
import com.prilara.android.ui.login.BindingPhoneActivity;

public class BindingPhoneCountdownRunnable implements Runnable {

	final BindingPhoneActivity activity;
	
	public BindingPhoneCountdownRunnable(BindingPhoneActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void run() {
		BindingPhoneActivity.decrementCountdownSeconds(activity);
		if (BindingPhoneActivity.getCountdownSeconds(activity) > 0) {
			BindingPhoneActivity.getSendCodeButton(activity).setText(
					activity.getResources().getString(R.string.btn_resend)
							+ "(" + BindingPhoneActivity.getCountdownSeconds(activity) + ")");
			BindingPhoneActivity.getSendCodeButton(activity).setEnabled(false);
			// This reposts the activity's stored runnable rather than this one. At 60 it shows
			// (59) and reschedules, and the tick that reaches 0 stops rescheduling.
			BindingPhoneActivity.getHandler(activity).postDelayed(BindingPhoneActivity.getCountdownRunnable(activity), 1000);
		} else {
			BindingPhoneActivity.getSendCodeButton(activity).setText(R.string.btn_resend);
			BindingPhoneActivity.getSendCodeButton(activity).setEnabled(true);
		}
	}

}
