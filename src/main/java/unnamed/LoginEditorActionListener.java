/*
 * Starts login when the keyboard's Done action fires. Returning true consumes that action, while
 * any other action returns false and keeps the default keyboard handling.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.prilara.android.ui.login.LoginActivity;

public class LoginEditorActionListener implements TextView.OnEditorActionListener {

	final LoginActivity activity;
	
	public LoginEditorActionListener(LoginActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			LoginActivity.triggerLogin(activity);
			return true;
		}
		
		return false;
	}

}
