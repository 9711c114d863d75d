/*
 * Dialog button handler for the settings screen that only dismisses the clicked dialog, doing
 * nothing with the stored activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.ui.main.SettingsActivity;

public class SettingsDialogDismissListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;
    
    public SettingsDialogDismissListener(SettingsActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
