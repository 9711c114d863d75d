/*
 * Retries loading the FuelGrouponWaitUseOrdersFragment orders: a tap closes the progress dialog,
 * shows the loading animation and calls the fragment's static loadOrders.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.fragments.FuelGrouponWaitUseOrdersFragment;

public class WaitUseOrdersRetryClickListener implements View.OnClickListener {
	public WaitUseOrdersRetryClickListener(FuelGrouponWaitUseOrdersFragment fuelGrouponWaitUseOrdersFragment) {
		this.fragment = fuelGrouponWaitUseOrdersFragment;
    }
	
	/**
	 * The host activity must be a BaseActivity, since it is cast to one for both UI calls.
	 */
	@Override
	public void onClick(View v) {
		((BaseActivity) fragment.getActivity()).dismissProgressDialog();
		((BaseActivity) fragment.getActivity()).showLoadingAnimation();
		FuelGrouponWaitUseOrdersFragment.loadOrders(fragment);
	}
	final FuelGrouponWaitUseOrdersFragment fragment;

}
