/*
 * Countdown tick for resending the sign-up code. It lowers the activity's countdown by one, and
 * while the count is above zero it shows it on the disabled resend button and reposts the
 * countdown task one second later; at zero it restores the label and enables the button.
 */
package unnamed;

import com.prilara.android.R;
import com.prilara.android.ui.login.SignupActivity;

/**
 * 重新获取验证码task
 * 
 */

public class SignupResendTask implements Runnable
{

   final SignupActivity activity;
   public SignupResendTask(SignupActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      SignupActivity.decrementCountdown(activity);
      if (SignupActivity.getCountdown(activity) > 0) {
           SignupActivity.getResendButton(activity).setText(
           activity.getResources().getString(R.string.btn_resend) + "(" + SignupActivity.getCountdown(activity) + ")");
           SignupActivity.getResendButton(activity).setEnabled(false);
           // The reposted task comes from getCountdownTask, so each tick schedules the next until
           // the count reaches 0.
           SignupActivity.getHandler(activity).postDelayed(SignupActivity.getCountdownTask(activity), 1000);
      } else {
           SignupActivity.getResendButton(activity).setText(R.string.btn_resend);
           SignupActivity.getResendButton(activity).setEnabled(true);
      }
   }
}
