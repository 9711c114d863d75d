/*
 * Runnable that posts message 1 (background) or 3 (foreground) to the manager's handler every
 * second until the cancelled flag is set. The flag is checked only after a post, so at least one
 * message is always sent.
 */
package unnamed;

import com.prilara.android.utils.AppUpdateManager;

public class UpdateProgressPoller implements Runnable {
	final private AppUpdateManager manager;

	public UpdateProgressPoller(AppUpdateManager appUpdateManager) {
		this.manager = appUpdateManager;
	}

	@Override
	public void run() {
		do {
			try {
				Thread.sleep(1000L);
				if (AppUpdateManager.isBackground(manager)) {
					AppUpdateManager.getHandler(manager).sendEmptyMessage(1);
				} else {
					AppUpdateManager.getHandler(manager).sendEmptyMessage(3);
				}
			} catch (InterruptedException e) {
				// An interrupt only prints a line; the loop keeps going until the flag is set.
				System.out.println("Interrupted Exception caught");
			}
		} while (!AppUpdateManager.isCancelled(manager));
	}
	
}
