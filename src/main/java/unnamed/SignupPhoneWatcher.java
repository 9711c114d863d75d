/*
 * Keeps the sign-up phone field formatted and at most 13 characters long, then stores the number
 * without spaces and refreshes the resend and next buttons.
 */
package unnamed;

import android.text.Editable;
import android.util.Log;

import com.prilara.android.customcontrol.EditTextM;
import com.prilara.android.ui.login.SignupActivity;

/**
 * phone号码重写watcher
 * 
 */
public class SignupPhoneWatcher implements EditTextM.TextWatcherM
{

   final SignupActivity activity;
   public SignupPhoneWatcher(SignupActivity activity) {
      this.activity = activity;
   }

   @Override
   public void afterTextChanged(Editable s) {
      // Texts of 1 to 12 chars are reformatted by getFormatedTel from their space-free digits; the
      // field is reset only when the formatted text differs from what is shown.
      if (s.length() > 0 && s.length() < 13) {
         String sstr = s.toString();
         String digits = sstr.replace(" ", "");
         String ss = activity.getFormatedTel(digits).toString();
         if (!ss.equals(sstr)) {
            SignupActivity.getPhoneField(activity).setText(ss);
         }
      } else if (s.length() > 13) {
         // Over 13 chars is cut to the first 13 with the cursor at the end, and the return skips
         // storing; exactly 13 chars and empty text fall through.
         SignupActivity.getPhoneField(activity).setText(s.toString().subSequence(0, 13).toString());
         SignupActivity.getPhoneField(activity).setSelection(13);
         return;
      }
      // Stored without spaces, so the buttons are updated from digits only.
      SignupActivity.setPhone(activity, s.toString().replace(" ", ""));
      Log.i("weiche", SignupActivity.getPhone(activity));
         SignupActivity.updateResendButton(activity);
         SignupActivity.updateNextButton(activity);
   }
}
