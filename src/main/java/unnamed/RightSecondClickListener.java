package unnamed;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.ui.groupon.FuelGrouponListActivity;
import com.prilara.android.ui.refuel.RefuelListActivity;

/**
 * Second action-bar button of the station list: switches to the groupon list, closing this list
 * as the groupon menu item does.
 */
public class RightSecondClickListener implements View.OnClickListener {
	final RefuelListActivity activity;

	public RightSecondClickListener(RefuelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity, "GasStation_List_Groupon");
		activity.startActivity(new Intent(activity, FuelGrouponListActivity.class));
		activity.finish();
	}
}
