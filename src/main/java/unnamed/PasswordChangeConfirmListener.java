/*
 * Confirm handler for the settings password dialog that passes the input's text to verifyPassword
 * and then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.customcontrol.EditTextM;
import com.prilara.android.ui.main.SettingsActivity;

public class PasswordChangeConfirmListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;
    final EditTextM editText;
    
    public PasswordChangeConfirmListener(SettingsActivity activity, EditTextM editText) {
        super();
        this.activity = activity;
        this.editText = editText;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is read at click time, not at construction, so it holds what the user typed in
        // the dialog.
        SettingsActivity.verifyPassword(activity, editText.getText().toString());
        dialog.dismiss();
    }
}
