/*
 * Dialog button handler that only dismisses the clicked dialog; unlike cancel, dismiss does not
 * fire the dialog's cancel listener.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.utils.AppUpdateManager;

public class DismissClickListener implements DialogInterface.OnClickListener {

	final private AppUpdateManager manager;

	public DismissClickListener(AppUpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
