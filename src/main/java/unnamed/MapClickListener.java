/*
 * Map tap handler for the refuel screen. Any tap on the map hides the station detail and the info
 * window of the map's long-click listener, and ends follow-user mode.
 */
package unnamed;

import com.map.baidu.OnMapClicked;
import com.map.baidu.utils.GeoPoint;
import com.prilara.android.ui.refuel.RefuelActivity;

public class MapClickListener implements OnMapClicked.BaiduMapClickedListener {
	final RefuelActivity activity;
	
	public MapClickListener(RefuelActivity act) {
		activity = act;
	}

	@Override
	public void onMapMapClicked(GeoPoint gp) {
		RefuelActivity.hideStationDetail(activity);
    	RefuelActivity.getMapLongClickListener(activity).hideInfoWindow();

    	//取消跟随用户模式
    	RefuelActivity.getMapState(activity).follow = false;
	}
}
