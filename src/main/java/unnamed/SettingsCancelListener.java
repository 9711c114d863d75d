/*
 * Dialog button handler for the settings screen that only dismisses the clicked dialog and changes
 * nothing else in settings.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.ui.main.SettingsActivity;

public class SettingsCancelListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;
    
    public SettingsCancelListener(SettingsActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
