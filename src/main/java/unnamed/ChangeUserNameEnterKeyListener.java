/*
 * Treats a hardware Enter key on the name field as a confirm request, passing it to the activity's
 * triggerConfirm.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.prilara.android.ui.main.ChangeUserNameActivity;

/**
 * 用户名修改-enter键监听
 * 
 */
public class ChangeUserNameEnterKeyListener implements View.OnKeyListener
{

   final ChangeUserNameActivity activity;
   public ChangeUserNameEnterKeyListener(ChangeUserNameActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onKey(View v, int keyCode, KeyEvent event) {
      // Only ACTION_DOWN fires, so a press that sends both down and up confirms once; the up event
      // returns false.
      if (KeyEvent.KEYCODE_ENTER == keyCode
            && event.getAction() == KeyEvent.ACTION_DOWN) {
    	  ChangeUserNameActivity.triggerConfirm(activity);
         return true;
      }
      return false;
   }

}
