/*
 * Same steps as ExitAppClickListener: it dismisses the dialog, then sends a "finish" broadcast
 * from the manager's context for listening components to act on.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.prilara.android.utils.AppUpdateManager;

public class FinishAppClickListener implements DialogInterface.OnClickListener {
	
	final private AppUpdateManager manager;
	
	public FinishAppClickListener(AppUpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AppUpdateManager.getContext(manager).sendBroadcast(new Intent("finish"));
	}
}
