/*
 * Dialog button handler that dismisses the dialog and reopens the alert dialog. It uses the
 * manager's download URL as read at click time, plus the message fixed at construction.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.utils.AppUpdateManager;

public class ShowMessageClickListener implements DialogInterface.OnClickListener {
	final private AppUpdateManager manager;
	final private String message;
	
	public ShowMessageClickListener(AppUpdateManager manager, String message) {
		this.manager = manager;
		this.message = message;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		manager.showAlertDialog(AppUpdateManager.getDownloadUrl(manager), message, true);
	}
}
