/*
 * After each edit of the sign-up code field, stores the full text on the activity and then
 * refreshes the next button, which sees the new code.
 */
package unnamed;

import android.text.Editable;

import com.prilara.android.customcontrol.EditTextM;
import com.prilara.android.ui.login.SignupActivity;

/**
 * 验证码watcher
 * 
 */
public class SignupCodeWatcher implements EditTextM.TextWatcherM
{

   final SignupActivity activity;
   public SignupCodeWatcher(SignupActivity activity) {
      this.activity = activity;
   }

   @Override
   public void afterTextChanged(Editable s) {
      SignupActivity.setVerifyCode(activity, s.toString());
      SignupActivity.updateNextButton(activity);
   }

}
