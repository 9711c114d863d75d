/*
 * Confirms one order from a dialog: the order code fixed at construction goes to the fragment's
 * static onOrderConfirmed, and then the dialog is dismissed.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.ui.fragments.FuelGrouponWaitPayOrdersFragment;

public class WaitPayOrdersConfirmListener implements DialogInterface.OnClickListener {
	public WaitPayOrdersConfirmListener(
			FuelGrouponWaitPayOrdersFragment fuelGrouponWaitPayOrdersFragment,
			String orderCode) {
		this.fragment = fuelGrouponWaitPayOrdersFragment;
		this.orderCode = orderCode;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		FuelGrouponWaitPayOrdersFragment.onOrderConfirmed(fragment, orderCode);
		dialog.dismiss();
	}

	/**
	 * Set once in the constructor, so each listener serves a single order.
	 */
	final String orderCode;
	final FuelGrouponWaitPayOrdersFragment fragment;
}
