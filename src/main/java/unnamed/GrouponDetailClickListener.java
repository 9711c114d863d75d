package unnamed;

import android.view.View;

import com.prilara.android.ui.groupon.FuelGrouponDetailActivity;

/**
 * Sends clicks on the detail screen's share button to the activity's static shareGroupon.
 */
public class GrouponDetailClickListener implements View.OnClickListener {
	public GrouponDetailClickListener(FuelGrouponDetailActivity fuelGrouponDetailActivity) {
		this.activity = fuelGrouponDetailActivity;
    }
	
	@Override
	public void onClick(View v) {
		FuelGrouponDetailActivity.shareGroupon(activity);
	}
	
	final FuelGrouponDetailActivity activity;
}
