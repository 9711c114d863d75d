/*
 * Logs the user out when the dialog is confirmed: it clears all cached app data, shows a toast,
 * unbinds push, returns to the refuel screen and finishes the current activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.main.SettingsActivity;
import com.prilara.android.ui.mine.PersonalInfoCenterActivity;
import com.prilara.android.ui.refuel.RefuelActivity;

public class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    
    // Used by SettingsActivity and PersonalInfoCenterActivity; each unbinds push its own way.
    public LogoutConfirmListener(BaseActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ApplicationContext.getInstance().clearAllCache();
        Toast.makeText(activity, R.string.txt_hint_logout_success, Toast.LENGTH_SHORT).show();
        // Any activity other than SettingsActivity is cast to PersonalInfoCenterActivity, so any
        // other BaseActivity type throws ClassCastException here.
        if (activity instanceof SettingsActivity) {
            SettingsActivity.unbindPushRegIdFor((SettingsActivity) activity);
        } else {
            PersonalInfoCenterActivity.unbindPush((PersonalInfoCenterActivity) activity);
        }
        Intent intent = new Intent(activity, RefuelActivity.class);
        // CLEAR_TOP removes the activities above an existing refuel screen in the task, so that
        // screen ends up on top instead of a new one being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        dialog.dismiss();
        activity.finish();
    }
}
