/*
 * Dialog button handler that dismisses the dialog and starts a foreground download through the
 * manager. Both URLs are kept from construction and passed in the same order that
 * downloadApkinForeground takes them.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.utils.AppUpdateManager;

public class ForegroundDownloadClickListener implements DialogInterface.OnClickListener {
	final private AppUpdateManager manager;
	final private String url;
	final private String downloadUrl;
	
	public ForegroundDownloadClickListener(AppUpdateManager manager, String url, String downloadUrl) {
		this.manager = manager;
		this.url = url;
		this.downloadUrl = downloadUrl;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		manager.downloadApkinForeground(url, downloadUrl);
	}
}
