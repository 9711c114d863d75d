/*
 * Any check change, on or off, calls selectCoupon with a null coupon and true. isChecked and the
 * button are ignored, unlike the coupon dialog path, which passes false.
 */
package unnamed;

import android.widget.CompoundButton;

import com.prilara.android.ui.groupon.FuelGrouponOrderSubmitActivity;

public class OrderSubmitCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    
    final FuelGrouponOrderSubmitActivity activity;
    
    public OrderSubmitCheckedChangeListener(FuelGrouponOrderSubmitActivity mActivity) {
    	activity = mActivity;
    }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		FuelGrouponOrderSubmitActivity.selectCoupon(activity, null, true);
	}

}
