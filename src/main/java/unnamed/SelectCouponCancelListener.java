/*
 * Cancel-button handler for the coupon dialog: it dismisses the dialog it is called for, without
 * touching the stored SelectCouponAlertDialogView or dispatching a selection.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.customcontrol.SelectCouponAlertDialogView;

public class SelectCouponCancelListener implements DialogInterface.OnClickListener {
    final SelectCouponAlertDialogView view;
    public SelectCouponCancelListener(SelectCouponAlertDialogView view) {
        this.view = view;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
