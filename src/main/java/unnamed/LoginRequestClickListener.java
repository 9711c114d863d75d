/*
 * Dialog button that starts LoginActivity from the refuel screen and dismisses the dialog. Because
 * it uses request code 3, the result reaches RefuelActivity's onActivityResult under 3 rather than
 * 19.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.prilara.android.ui.login.LoginActivity;
import com.prilara.android.ui.refuel.RefuelActivity;

public class LoginRequestClickListener implements DialogInterface.OnClickListener {
	final RefuelActivity activity;
	
	public LoginRequestClickListener(RefuelActivity refuelActivity) {
		activity = refuelActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, 3);
        dialog.dismiss();
	}
}
