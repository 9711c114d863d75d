/*
 * Turns update messages into UI changes. Codes 1 and 3 come once a second from
 * UpdateProgressPoller, 1 in background mode and 3 otherwise; they refresh the notification or the
 * in-app bar with the stored percentage. Codes 2 and 4 come from ApkDownloadTask at the end of the
 * stream. They set the cancelled flag, which ends polling, and then install.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilara.android.R;
import com.prilara.android.utils.AppUpdateManager;

public class UpdateProgressHandler extends Handler {
	final private AppUpdateManager manager;

	public UpdateProgressHandler(AppUpdateManager appUpdateManager) {
		this.manager = appUpdateManager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (!AppUpdateManager.isCancelled(manager)) {
				// The bar's maximum is 100 because ApkDownloadTask stores progress as a whole
				// percentage.
				AppUpdateManager.getNotification(manager).contentView.setProgressBar(R.id.progressBar1, 100, AppUpdateManager.getProgress(manager), false);
				AppUpdateManager.getNotification(manager).contentView.setTextViewText(R.id.textView1, "正在更新\t" + AppUpdateManager.getProgress(manager) + "%");
				manager.showNotification();
			}
			break;
		case 2:
			// Setting the flag before install stops the poller's loop and turns any 1 or 3 message
			// still queued into a no-op.
			AppUpdateManager.setCancelled(manager, true);
			AppUpdateManager.getNotificationManager(manager).cancel(R.drawable.ic_launcher);
			manager.installApk();
			break;
		case 3:
			if (!AppUpdateManager.isCancelled(manager)) {
				AppUpdateManager.getProgressBar(manager).setProgress(AppUpdateManager.getProgress(manager));
				AppUpdateManager.getProgressText(manager).setText("正在更新\t" + AppUpdateManager.getProgress(manager) + "%");
			}
			break;
		case 4:
			AppUpdateManager.setCancelled(manager, true);
			// Forces the bar to 100, since the last poll may have shown a lower value before the
			// download finished.
			AppUpdateManager.getProgressBar(manager).setProgress(100);
			AppUpdateManager.getProgressText(manager).setText("正在更新\t100%");
			manager.installApk();
			manager.showInstallDialog(AppUpdateManager.getTargetName(manager));
			break;
		}
	}
	
}
