package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.prilara.android.ui.login.LoginActivity;
import com.prilara.android.ui.mine.PersonalInfoCenterActivity;

/**
 * "Sign in" button of PersonalInfoCenterActivity's login prompt: opens LoginActivity for a result
 * under the given request code, so the screen can go on to the entry the user tapped.
 */
public class LoginAlertListener implements DialogInterface.OnClickListener {
	final PersonalInfoCenterActivity activity;
	final int requestCode;

	public LoginAlertListener(PersonalInfoCenterActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
		dialog.dismiss();
	}
}
