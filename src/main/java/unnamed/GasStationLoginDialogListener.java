/*
 * Dialog button handler that starts LoginActivity with startActivityForResult, using the request
 * code given at construction so the result returns to the detail activity under that code, and
 * then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.prilara.android.ui.login.LoginActivity;
import com.prilara.android.ui.refuel.GasStationDetailActivity;

public class GasStationLoginDialogListener implements DialogInterface.OnClickListener {
    final GasStationDetailActivity activity;
    final int requestCode;
    public GasStationLoginDialogListener(GasStationDetailActivity activity,
            int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, requestCode);
        dialog.dismiss();
    }
}
