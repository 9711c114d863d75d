package unnamed;

import com.prilara.android.ui.mine.DistrictListActivity;

/**
 * Background step of the old ui.mine.DistrictListActivity: sorts its district list by pinyin.
 */
public class DistrictListLoadRunnable implements Runnable {
	final DistrictListActivity activity;

	public DistrictListLoadRunnable(DistrictListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		DistrictListActivity.sortEntries(activity);
	}
}
