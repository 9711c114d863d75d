/*
 * Logs an analytics event and opens the signup screen with startActivityForResult and
 * SIGNUP_FROM_LOGIN. The result comes back to the login activity under that request code.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.ui.login.LoginActivity;
import com.prilara.android.ui.login.SignupActivity;

public class LoginSignupClickListener implements View.OnClickListener {

	final LoginActivity activity;
	
	public LoginSignupClickListener(LoginActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity, "LoginActivity_open_signup");
        Intent intent = new Intent(activity, SignupActivity.class);
        activity.startActivityForResult(intent, RequestIDs.SIGNUP_FROM_LOGIN);
	}

}
