/*
 * Keeps the phone field formatted and at most 13 characters long, then stores the number without
 * spaces on the activity and refreshes its send and next buttons.
 */
package unnamed;

import android.text.Editable;
import android.util.Log;

import com.prilara.android.customcontrol.EditTextMaterial.EditTextMat;
import com.prilara.android.ui.login.NoPasswordActivity;

/**
 * 手机号码watcher
 * 
 */
public class NoPasswordPhoneWatcher implements EditTextMat.TextWatcherM
{

   final NoPasswordActivity activity;
   public NoPasswordPhoneWatcher(NoPasswordActivity activity) {
      this.activity = activity;
   }

   @Override
   public void afterTextChanged(Editable s) {
      // Texts of 1 to 12 chars are reformatted by getFormatedTel from their space-free digits; the
      // field is reset only when the result differs, so equal text causes no extra change.
      if (s.length() > 0 && s.length() < 13) {
         String sstr = s.toString();
         String digits = sstr.replace(" ", "");
         String ss = activity.getFormatedTel(digits).toString();
         if (!ss.equals(sstr)) {
           NoPasswordActivity.getPhoneEdit(activity).setText(ss);
         }
      } else if (s.length() > 13) {
           // Over 13 chars is cut to the first 13 with the cursor at the end, and the return skips
           // storing this over-long text; exactly 13 chars and empty text go straight to storing.
           NoPasswordActivity.getPhoneEdit(activity).setText(s.toString().subSequence(0, 13).toString());
           NoPasswordActivity.getPhoneEdit(activity).setSelection(13);
         return;
      }
      // Spaces are removed before storing, so a formatted value is stored as digits only.
      NoPasswordActivity.setPhone(activity, s.toString().replace(" ", ""));
      Log.i("weiche", NoPasswordActivity.getPhone(activity));
      NoPasswordActivity.callUpdateSendButton(activity);
      NoPasswordActivity.callUpdateNextButton(activity);
   }
}
