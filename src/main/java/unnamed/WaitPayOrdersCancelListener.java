/*
 * Dialog button handler for FuelGrouponWaitPayOrdersFragment that only cancels the dialog; the
 * stored fragment is not read here.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.ui.fragments.FuelGrouponWaitPayOrdersFragment;

public class WaitPayOrdersCancelListener implements DialogInterface.OnClickListener {
	public WaitPayOrdersCancelListener(FuelGrouponWaitPayOrdersFragment fuelGrouponWaitPayOrdersFragment) {
		this.fragment = fuelGrouponWaitPayOrdersFragment;
    }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Unlike dismiss(), cancel() also runs any cancel listener set on the dialog.
		dialog.cancel();
	}
	final FuelGrouponWaitPayOrdersFragment fragment;
}
