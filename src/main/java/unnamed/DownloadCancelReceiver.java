/*
 * Receiver that acts only on the "prilara_app_down_cancel" action: it sets the manager's cancelled
 * flag and removes the progress notification.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prilara.android.R;
import com.prilara.android.utils.AppUpdateManager;

public class DownloadCancelReceiver extends BroadcastReceiver {
	final private AppUpdateManager manager;

	public DownloadCancelReceiver(AppUpdateManager appUpdateManager) {
		this.manager = appUpdateManager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("prilara_app_down_cancel".equals(intent.getAction())) {
			AppUpdateManager.setCancelled(manager, true);
			// The id passed to cancel must match the id the notification was posted with; here
			// that id is the launcher drawable's resource id.
			AppUpdateManager.getNotificationManager(manager).cancel(R.drawable.ic_launcher);
		}
	}
}
