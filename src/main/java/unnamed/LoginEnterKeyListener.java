/*
 * Starts login on the Enter key's down event only. Action 0 is KeyEvent.ACTION_DOWN, so the
 * matching up event does not log in a second time.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.prilara.android.ui.login.LoginActivity;

public class LoginEnterKeyListener implements View.OnKeyListener {

	final LoginActivity activity;
	
	public LoginEnterKeyListener(LoginActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean result = false;
		if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == 0) {
			LoginActivity.triggerLogin(activity);
			result = true;
		}
		
		return result;
	}

}
