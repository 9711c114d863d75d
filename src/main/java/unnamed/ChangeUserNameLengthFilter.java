/*
 * Input filter that stops the name field from growing past 12 characters by rejecting whole
 * inserts.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import com.prilara.android.ui.main.ChangeUserNameActivity;

/**
 * 用户名修改-长度限制
 * 
 */
public class ChangeUserNameLengthFilter implements InputFilter
{

   final ChangeUserNameActivity activity;
   public ChangeUserNameLengthFilter(ChangeUserNameActivity activity) {
      this.activity = activity;
   }

   @Override
   public CharSequence filter(CharSequence source, int start, int end,
         Spanned dest, int dstart, int dend) {
      // Rejects when existing plus incoming length reaches 13, e.g. 10 chars plus 3 pasted gives
      // 13 and nothing is added; otherwise source is kept unchanged.
      return source.length() + dest.length() >= 13 ? "" : source;
   }
}
