/*
 * Countdown tick for resending the code. It lowers the activity's countdown by one, and while the
 * count stays above zero it shows it on the disabled send button and reposts itself one second
 * later; at zero it restores the plain label and enables the button.
 */
package unnamed;

import com.prilara.android.R;
import com.prilara.android.ui.login.NoPasswordActivity;

/**
 * 重发验证码等待事件
 * 
 */

public class NoPasswordResendTask implements Runnable
{

   final NoPasswordActivity activity;
   public NoPasswordResendTask(NoPasswordActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      NoPasswordActivity.decrementCountdown(activity);
      if (NoPasswordActivity.getCountdown(activity) > 0) {
         NoPasswordActivity.getSendCodeButton(activity).setText(
           activity.getResources().getString(R.string.btn_resend) + "(" + NoPasswordActivity.getCountdown(activity) + ")");
         NoPasswordActivity.getSendCodeButton(activity).setEnabled(false);
           // E.g. a countdown of 3 shows (2), then (1), then the plain label, each step about one
           // second after the last.
           NoPasswordActivity.getHandler(activity).postDelayed(NoPasswordActivity.getCountdownRunnable(activity), 1000);
      } else {
           NoPasswordActivity.getSendCodeButton(activity).setText(R.string.btn_resend);
           NoPasswordActivity.getSendCodeButton(activity).setEnabled(true);
      }
   }

}
