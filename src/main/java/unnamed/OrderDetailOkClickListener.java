/*
 * Sets result code 200 before going back, so the result is already in place for the caller when
 * the screen closes.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.groupon.FuelGrouponOrderDetailActivity;

public class OrderDetailOkClickListener implements View.OnClickListener {

	final FuelGrouponOrderDetailActivity activity;
	
	public OrderDetailOkClickListener(FuelGrouponOrderDetailActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.setResult(200);
		activity.onBackPressed();
	}

}
