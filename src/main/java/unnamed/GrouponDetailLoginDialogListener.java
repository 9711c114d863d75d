/*
 * Sends the user from a dialog on the groupon detail screen to LoginActivity, then dismisses the
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.prilara.android.ui.groupon.FuelGrouponDetailActivity;
import com.prilara.android.ui.login.LoginActivity;

public class GrouponDetailLoginDialogListener implements DialogInterface.OnClickListener{
	public GrouponDetailLoginDialogListener(FuelGrouponDetailActivity fuelGrouponDetailActivity) {
		this.activity = fuelGrouponDetailActivity;
    }
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent it = new Intent(activity, LoginActivity.class);
		
		// The login result returns to the detail activity's onActivityResult with request code 24.
		activity.startActivityForResult(it, 24);
		
		dialog.dismiss();
	}
	
	final FuelGrouponDetailActivity activity;
}
