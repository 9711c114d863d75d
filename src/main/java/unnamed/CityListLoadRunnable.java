package unnamed;

import com.prilara.android.ui.mine.CityListActivity;

/**
 * Background step of the old ui.mine.CityListActivity: sorts its province list by pinyin.
 */
public class CityListLoadRunnable implements Runnable {
	final CityListActivity activity;

	public CityListLoadRunnable(CityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CityListActivity.sortEntries(activity);
	}
}
