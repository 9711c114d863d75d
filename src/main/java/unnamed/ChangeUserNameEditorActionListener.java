/*
 * Treats the soft keyboard's Done action on the name field as a confirm request and hands it to
 * the activity's triggerConfirm.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.prilara.android.ui.main.ChangeUserNameActivity;

/**
 * 用户名修改-键盘回车监听
 * 
 */
public class ChangeUserNameEditorActionListener implements TextView.OnEditorActionListener
{

   final ChangeUserNameActivity activity;
   public ChangeUserNameEditorActionListener(ChangeUserNameActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
      // Returning true consumes Done so the keyboard takes no default action; any other action id
      // returns false and is handled normally.
      if (EditorInfo.IME_ACTION_DONE == actionId) {
    	  ChangeUserNameActivity.triggerConfirm(activity);
         return true;
      }
      return false;
   }

}
