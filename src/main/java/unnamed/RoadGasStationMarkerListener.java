/*
 * Handles station marker taps on the route map. The tap start animates the map to the station and
 * makes it the displayed station; when its id is != the recommended station's id, the mid-node
 * dialog is also shown. The tap finish does nothing.
 */
package unnamed;

import com.map.baidu.overlay.SearchRoadCustomGasStationOverlay;
import com.map.baidu.utils.BaiduMapUtils;
import com.prilara.android.bean.GasStationBean;
import com.prilara.android.ui.refuel.SearchRoadActivity;

public class RoadGasStationMarkerListener implements SearchRoadCustomGasStationOverlay.GasStationOverlayListener {
	final SearchRoadActivity activity;
	
	public RoadGasStationMarkerListener(SearchRoadActivity act) {
		activity = act;
	}

	@Override
	public void onMarkerClickStart(GasStationBean gasStation) {
		// move map center to the clicked item
	     BaiduMapUtils.animateTo(SearchRoadActivity.getBaiduMap(activity), gasStation.getGeoPoint().getLatLng());
		activity.setDisplayGasStation(gasStation);
		if(gasStation.getStationId() != SearchRoadActivity.getRecommendedStation(activity).getStationId()){
			SearchRoadActivity.showSetMidNodeDialogFor(activity, gasStation);
		}
    }

	@Override
	public void onMarkerClickFinish(GasStationBean gasStation) {
		
	}
}
