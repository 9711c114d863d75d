/*
 * Dialog button handler for the refuel screen whose click dismisses the dialog and does nothing
 * else.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.ui.refuel.RefuelActivity;

public class DismissDialogClickListener implements DialogInterface.OnClickListener {
	final RefuelActivity activity;

	public DismissDialogClickListener(RefuelActivity refuelActivity) {
		activity = refuelActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
