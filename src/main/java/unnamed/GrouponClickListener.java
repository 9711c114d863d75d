/*
 * Click handler that switches RefuelListGrouponListActivity to tab index 1 through its static
 * switchTabFor helper.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.refuel.RefuelListGrouponListActivity;

public class GrouponClickListener implements View.OnClickListener {
	final RefuelListGrouponListActivity activity;
	
	public GrouponClickListener(RefuelListGrouponListActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		RefuelListGrouponListActivity.switchTabFor(activity, 1);
	}
}
