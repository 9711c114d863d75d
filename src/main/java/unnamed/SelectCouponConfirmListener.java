/*
 * Confirm-button handler for the coupon dialog: it dispatches the selection through
 * SelectCouponAlertDialogView.dispatchSelection, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.customcontrol.SelectCouponAlertDialogView;

public class SelectCouponConfirmListener implements DialogInterface.OnClickListener {
    final SelectCouponAlertDialogView view;
    public SelectCouponConfirmListener(SelectCouponAlertDialogView view) {
        this.view = view;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dispatching before dismissing sends the selection while the dialog is still open.
        SelectCouponAlertDialogView.dispatchSelection(view);
        dialog.dismiss();
    }
}
