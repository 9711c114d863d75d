package unnamed;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.ui.refuel.RefuelListActivity;

/**
 * Right-most action-bar button of the station list: opens or closes the brand filter.
 */
public class RightFirstClickListener implements View.OnClickListener {
	final RefuelListActivity activity;

	public RightFirstClickListener(RefuelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity, "GasStation_List_Filter");
		RefuelListActivity.toggleFilterWindowFor(activity);
	}
}
