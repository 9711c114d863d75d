/*
 * Click listener built with the groupon list activity; its onClick body is empty, so clicks on its
 * view do nothing.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.groupon.FuelGrouponListActivity;

public class GrouponListEmptyClickListener implements View.OnClickListener {
	public GrouponListEmptyClickListener(FuelGrouponListActivity fuelGrouponListActivity) {
		this.activity = fuelGrouponListActivity;
    }
	@Override
	public void onClick(View v) {
	}
	
	final FuelGrouponListActivity activity;
}
