/*
 * Shows the activity's tip view while the name text is not a valid user name and hides it once it
 * is, rechecking on every change.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.prilara.android.ui.main.ChangeUserNameActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户名修改-输入有效性
 * 
 */
public class ChangeUserNameValidationWatcher implements TextWatcher
{

   final ChangeUserNameActivity activity;
   public ChangeUserNameValidationWatcher(ChangeUserNameActivity activity) {
      this.activity = activity;
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count,
           int after) {
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
      
      // Valid means 6 to 12 ASCII letters or digits and nothing else, because matches() must cover
      // the whole string; "abc12" (5 chars) or "abc_123" show the tip, "abc123" hides it.
      Pattern p = Pattern.compile("[a-zA-Z0-9]{6,12}");
      Matcher m = p.matcher(s.toString());
      if(!m.matches()){
    	 
    	 ChangeUserNameActivity.getTipText(activity).setVisibility(View.VISIBLE);
      }else{
    	  ChangeUserNameActivity.getTipText(activity).setVisibility(View.GONE);
      }
   }

   @Override
   public void afterTextChanged(Editable s) {
   }
}
