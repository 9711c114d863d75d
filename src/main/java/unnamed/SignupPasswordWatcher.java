/*
 * Stores the sign-up password on each edit, marks it valid only when it is longer than 5
 * characters, and then refreshes the next button.
 */
package unnamed;

import android.text.Editable;

import com.prilara.android.customcontrol.EditTextM;
import com.prilara.android.ui.login.SignupActivity;

/**
 * 密码watcher
 * 
 */
public class SignupPasswordWatcher implements EditTextM.TextWatcherM
{

   final SignupActivity activity;
   public SignupPasswordWatcher(SignupActivity activity) {
      this.activity = activity;
   }

   @Override
   public void afterTextChanged(Editable s) {
      // 6 chars such as "abc123" is valid; 0 to 5 chars, empty included, is invalid.
      if (s.length() > 5) {
         SignupActivity.setPasswordValid(activity, true);
      } else if (s.length() == 0) {
         SignupActivity.setPasswordValid(activity, false);
      } else {
         SignupActivity.setPasswordValid(activity, false);
      }
      // Validity and password are both set before updateNextButton so the refresh sees both.
      SignupActivity.setPassword(activity, s.toString());
      SignupActivity.updateNextButton(activity);
   }

}
