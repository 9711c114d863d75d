/*
 * After each edit of the verification code field, stores the full text as the activity's code and
 * asks it to refresh the next button.
 */
package unnamed;

import android.text.Editable;

import com.prilara.android.customcontrol.EditTextM;
import com.prilara.android.ui.login.NoPasswordActivity;

/**
 * 无密码登录-验证码watcher
 * 
 */
public class NoPasswordCodeWatcher implements EditTextM.TextWatcherM
{

   final NoPasswordActivity activity;
   public NoPasswordCodeWatcher(NoPasswordActivity activity) {
      this.activity = activity;
   }

   @Override
   public void afterTextChanged(Editable s) {
      // The code is stored before callUpdateNextButton so the refresh sees the new value.
      NoPasswordActivity.setVerifyCode(activity, s.toString());
      NoPasswordActivity.callUpdateNextButton(activity);
   }

}
