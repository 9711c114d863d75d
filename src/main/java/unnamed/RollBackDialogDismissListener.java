/*
 * Dialog button handler for the rollback screen that only dismisses the dialog, whichever button
 * was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.ui.groupon.FuelGrouponOrderRollBackActivity;

public class RollBackDialogDismissListener implements android.content.DialogInterface.OnClickListener {

	final FuelGrouponOrderRollBackActivity activity;
	
	public RollBackDialogDismissListener(FuelGrouponOrderRollBackActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
