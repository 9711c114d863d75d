/*
 * Dialog button handler on the order detail screen. It sends the cancel request through
 * callRequestCancel, then dismisses the dialog for any button index.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.ui.groupon.FuelGrouponOrderDetailActivity;

public class OrderDetailConfirmDialogListener implements DialogInterface.OnClickListener {

	final FuelGrouponOrderDetailActivity activity;
	
	public OrderDetailConfirmDialogListener(FuelGrouponOrderDetailActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		FuelGrouponOrderDetailActivity.callRequestCancel(activity);
		dialog.dismiss();
	}

}
