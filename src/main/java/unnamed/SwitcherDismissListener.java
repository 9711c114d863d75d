/*
 * When the refuel screen's switcher is dismissed, it sets mSwitcherMode to 1, hides the switcher
 * shadow, and calls requestGasStationsByLocation.
 */
package unnamed;

import com.prilara.android.ui.refuel.DismissListener;
import com.prilara.android.ui.refuel.RefuelActivity;

public class SwitcherDismissListener implements DismissListener {
	final RefuelActivity activity;
	
	public SwitcherDismissListener(RefuelActivity act) {
		activity = act;
	}

	@Override
	public void dismissed() {
		RefuelActivity.getSwitcherState(activity).mSwitcherMode = 1;
		RefuelActivity.hideSwitcherShadow(activity);
		activity.requestGasStationsByLocation();
	}
}
