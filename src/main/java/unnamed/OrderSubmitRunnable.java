package unnamed;

import com.prilara.android.ui.groupon.FuelGrouponOrderSubmitActivity;

/**
 * Wraps the payment status query so it can be posted as a Runnable.
 */
public class OrderSubmitRunnable implements Runnable {

	final FuelGrouponOrderSubmitActivity activity;
	
	public OrderSubmitRunnable(FuelGrouponOrderSubmitActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void run() {
		FuelGrouponOrderSubmitActivity.startPaymentStatusQuery(activity);
	}

}
