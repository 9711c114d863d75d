/*
 * Detail-button handler for the transparent dialog on the refuel screen. It logs an analytics
 * event, passes the station id to setMarkUrl, and then opens the detail URL in
 * HomePageViewActivity, titled with the app name.
 */
package unnamed;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.ui.refuel.HomePageViewActivity;
import com.prilara.android.ui.refuel.RefuelActivity;

public class DetailClickListener implements View.OnClickListener {
	final RefuelActivity activity;
	final String stationId;
	final String detailUrl;
	
	public DetailClickListener(RefuelActivity act, String id, String url) {
		activity = act;
		stationId = id;
		detailUrl = url;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity, "TranparentDialog_ Activities_Detail");
		RefuelActivity.setMarkUrl(activity, stationId);
		// Only an empty string skips the page; a null url passes this test.
		if(!"".equals(detailUrl)){
			HomePageViewActivity.startActivity(activity, detailUrl, activity.getString(R.string.app_system_name));
		}
	}
}
