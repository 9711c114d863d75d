/*
 * Handles gas-station marker taps on the refuel map in two phases. At the start it clears any open
 * station detail and info window, stores the station id as pending, and moves the map there. At
 * the finish it shows the station detail, stops following the user, and logs an analytics event.
 */
package unnamed;

import com.map.baidu.overlay.CustomGasStationOverlay;
import com.umeng.analytics.MobclickAgent;
import com.prilara.android.bean.GasStationBean;
import com.prilara.android.ui.refuel.RefuelActivity;

public class GasStationMarkerListener implements CustomGasStationOverlay.GasStationOverlayListener {
	final RefuelActivity activity;
	
	public GasStationMarkerListener(RefuelActivity act) {
		activity = act;
	}

	@Override
	public void onMarkerClickStart(GasStationBean gsb) {
		//移动到加油站位置
		RefuelActivity.hideStationDetail(activity);
    	RefuelActivity.getMapLongClickListener(activity).hideInfoWindow();
    	RefuelActivity.setPendingStationId(activity, gsb.getStationId());
		RefuelActivity.moveMapTo(activity, gsb.getGeoPoint().getLatLng());    	  
	
	}

	@Override
	public void onMarkerClickFinish(GasStationBean gsb) {
		RefuelActivity.showStationDetail(activity, gsb);

		//不跟随用户
   		RefuelActivity.getMapState(activity).follow = false;
		
		MobclickAgent.onEvent(activity, "RefuelActivity_Map_GasStation_Click");
	}

}
