/*
 * Dialog button that sends the user from the refuel screen to LoginActivity and closes the dialog.
 * The login result comes back to RefuelActivity's onActivityResult with request code 19.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.prilara.android.ui.login.LoginActivity;
import com.prilara.android.ui.refuel.RefuelActivity;

public class LoginClickListener implements DialogInterface.OnClickListener {
	final RefuelActivity activity;
	
	public LoginClickListener(RefuelActivity refuelActivity) {
		activity = refuelActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, 19);
        dialog.dismiss();
	}
}
