/*
 * Dialog button handler that sets the manager's cancelled flag, which ends ApkDownloadTask's loop
 * and UpdateProgressPoller, then dismisses the dialog and reopens the alert dialog with the stored
 * URL and message.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.utils.AppUpdateManager;

public class CancelAndAlertClickListener implements DialogInterface.OnClickListener {
	final private AppUpdateManager manager;
	final private String downloadUrl;
	final private String message;
	
	public CancelAndAlertClickListener(AppUpdateManager manager, String downloadUrl, String message) {
		this.manager = manager;
		this.downloadUrl = downloadUrl;
		this.message = message;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppUpdateManager.setCancelled(manager, true);
		dialog.dismiss();
		manager.showAlertDialog(downloadUrl, message, true);
	}
}
