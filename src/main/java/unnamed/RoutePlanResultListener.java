/*
 * Runs when a driving route result arrives. It stops the title-bar progress spinner and, while
 * follow mode is on, turns follow mode off and centers the map between the start and target
 * points.
 */
package unnamed;

import com.map.baidu.overlay.CustomDrivingRouteOverlay;
import com.map.baidu.utils.BaiduMapUtils;
import com.map.baidu.utils.GeoPoint;
import com.prilara.android.ui.refuel.SearchRoadActivity;

public class RoutePlanResultListener implements CustomDrivingRouteOverlay.CustomRoutePlanListener {
	final SearchRoadActivity activity;
	
	public RoutePlanResultListener(SearchRoadActivity act) {
		activity = act;
	}

	@Override
	public void onGetDrivingRouteResult() {
		activity.setProgressBarIndeterminateVisibility(false);
		if(SearchRoadActivity.isFollowLocation(activity)){
			SearchRoadActivity.setFollowLocation(activity, !SearchRoadActivity.isFollowLocation(activity));
			// The center is the plain average of both coordinates: a start of (30, 120) and a
			// target of (32, 122) give (31, 121).
			BaiduMapUtils.animateTo(SearchRoadActivity.getBaiduMap(activity), new GeoPoint((SearchRoadActivity.getMyPoint(activity).getLatitude() +SearchRoadActivity.getTargetPoint(activity).getLatitude())/2, (SearchRoadActivity.getMyPoint(activity).getLongitude() +SearchRoadActivity.getTargetPoint(activity).getLongitude())/2).getLatLng());
		}
	}
}
