/*
 * Dialog button handler that opens LoginActivity with startActivityForResult, using the request
 * code given at construction so the result returns to CommentsGasStationActivity under that code.
 * Unlike GasStationLoginDialogListener, it does not dismiss the dialog itself.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.prilara.android.ui.login.LoginActivity;
import com.prilara.android.ui.refuel.CommentsGasStationActivity;

public class LoginRedirectDialogListener implements DialogInterface.OnClickListener {
    final CommentsGasStationActivity activity;
    final int requestCode;

    public LoginRedirectDialogListener(CommentsGasStationActivity activity,
            int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
