/*
 * Dialog button handler on the order detail screen. It calls callConfirmPay and then dismisses the
 * dialog, without checking the button index.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.ui.groupon.FuelGrouponOrderDetailActivity;

public class OrderDetailCancelDialogListener implements DialogInterface.OnClickListener {

	final FuelGrouponOrderDetailActivity activity;
	
	public OrderDetailCancelDialogListener(FuelGrouponOrderDetailActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		FuelGrouponOrderDetailActivity.callConfirmPay(activity);
		dialog.dismiss();
	}

}
