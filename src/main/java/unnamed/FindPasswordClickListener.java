/*
 * Click handler on the settings screen that starts the find password flow through the signup
 * activity, with settings as the launching context.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.login.SignupActivity;
import com.prilara.android.ui.main.SettingsActivity;

public class FindPasswordClickListener implements View.OnClickListener {
    final SettingsActivity activity;
    
    public FindPasswordClickListener(SettingsActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        SignupActivity.startFindPasswordActivity(activity);
    }
}
