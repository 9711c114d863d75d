package unnamed;

import android.view.View;

import com.prilara.android.ui.groupon.FuelGrouponOrderSubmitActivity;

public class OrderSubmitCancelClickListener implements View.OnClickListener {

	final FuelGrouponOrderSubmitActivity activity;
	
	public OrderSubmitCancelClickListener(FuelGrouponOrderSubmitActivity mActivity) {
    	activity = mActivity;
    }
	
	@Override
	public void onClick(View v) {
		// Both flags are static and outlive this activity, so they are reset before the retry count
		// goes back to 4 and the screen closes.
		FuelGrouponOrderSubmitActivity.bIsSendMoneySuccess = false;
    	FuelGrouponOrderSubmitActivity.userCancel = false;
    	FuelGrouponOrderSubmitActivity.setPayRetryCount(activity, 4);
    	activity.onBackPressed();
	}

}
