/*
 * Runnable that clears mIsRequestBySwitcher before calling requestGasStationsByLocation on the
 * refuel screen, the same steps the map-move reload takes.
 */
package unnamed;

import com.prilara.android.ui.refuel.RefuelActivity;

public class SwitcherRequestRunnable implements Runnable{
	final RefuelActivity activity;
	
	public SwitcherRequestRunnable(RefuelActivity act) {
		activity = act;
	}

	@Override
	public void run() {
		RefuelActivity.getSwitcherState(activity).mIsRequestBySwitcher = false;
		activity.requestGasStationsByLocation();
	}
}
