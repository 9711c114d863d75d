/*
 * Dialog button handler that dismisses the dialog, runs the install of the downloaded package
 * again, then shows the install dialog for the stored URL once more.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.utils.AppUpdateManager;

public class RetryUpdateClickListener implements DialogInterface.OnClickListener {
	final private AppUpdateManager manager;
	final private String url;
	
	public RetryUpdateClickListener(AppUpdateManager manager, String url) {
		this.manager = manager;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		manager.installApk();
		manager.showInstallDialog(url);
	}
}
