/*
 * Dialog button handler for the settings screen whose only action is dismissing the clicked
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.ui.main.SettingsActivity;

public class SettingsDismissListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;
    
    public SettingsDismissListener(SettingsActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
