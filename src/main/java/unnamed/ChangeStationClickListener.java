/*
 * Confirm handler for the route screen's dialog that makes the chosen gas station the route's mid
 * node. It logs an analytics event, stores the station, replans the route, and then closes both
 * the popup and the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.bean.GasStationBean;
import com.prilara.android.ui.refuel.SearchRoadActivity;

public class ChangeStationClickListener implements DialogInterface.OnClickListener {
	final SearchRoadActivity activity;
	final GasStationBean bean;
	
	public ChangeStationClickListener(SearchRoadActivity act, GasStationBean gsb) {
		activity = act;
		bean = gsb;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MobclickAgent.onEvent(activity, "SearchRoad_Map_Change_GasStation");
		//重新规划
		activity.setMidNode(bean);
		activity.startRoutePlanByGeoPoint();
		activity.dismissPopupWindow();
		dialog.dismiss();
	}
}
