/*
 * Dialog button handler on the settings screen that starts the login activity and then dismisses
 * the dialog, without finishing settings.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.ui.login.LoginActivity;
import com.prilara.android.ui.main.SettingsActivity;

public class LoginRedirectListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;
    
    public LoginRedirectListener(SettingsActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoginActivity.startActivity(activity);
        dialog.dismiss();
    }
}
