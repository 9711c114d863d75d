/*
 * Dialog button handler for the route search screen whose click dismisses the dialog and does
 * nothing else.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.ui.refuel.SearchRoadActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {
	final SearchRoadActivity activity;

	public DismissDialogListener(SearchRoadActivity act) {
		activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
