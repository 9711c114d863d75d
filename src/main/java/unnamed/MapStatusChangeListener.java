/*
 * Reacts whenever a refuel map move finishes. While mapMoveByUser is false, the callback only
 * records the status and sets the flag. After that, a status whose string equals the recorded one
 * is ignored. Any other change may fetch the switcher config, ends follow mode, hides the station
 * detail, and may reload stations.
 */
package unnamed;

import android.view.View;

import com.baidu.mapapi.map.MapStatus;
import com.map.baidu.OnMapStatusChanged;
import com.map.baidu.utils.BaiduMapUtils;
import com.prilara.android.ui.refuel.RefuelActivity;
import com.prilara.android.utils.Formater;

public class MapStatusChangeListener implements OnMapStatusChanged.BaiduMapStatusChangeListener {
	final RefuelActivity activity;
	
	public MapStatusChangeListener(RefuelActivity act) {
		activity = act;
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus mapStatus) {
		// 首次回调只记录地图状态
		if (!RefuelActivity.getMapState(activity).mapMoveByUser) {
			RefuelActivity.getMapState(activity).mapMoveByUser = true;
			RefuelActivity.getMapState(activity).appMovedMapStatus = mapStatus;
			return;
		}
	
		// 地图状态未变化时忽略
		if ((RefuelActivity.getMapState(activity).appMovedMapStatus != null)
				&& (mapStatus != null)
				&& (mapStatus
						.toString()
						.equals(RefuelActivity.getMapState(activity).appMovedMapStatus
								.toString()))) {
			return;
		}
	
		if (RefuelActivity.getMapState(activity).hasSetCurrentCity && RefuelActivity.getSwitcherBar(activity).getVisibility() != View.VISIBLE) {
			activity.requestSwitcherConfig();
		}
		
		//取消用户跟随状态
    	RefuelActivity.getMapState(activity).follow = false;
    	
    	RefuelActivity.hideStationDetail(activity);
    	
	      // A reload needs two things: the map center must be more than 500 away from the
	      // activity's stored center, as measured by Formater.getDistance, and the switcher panel
	      // must be visible.
	      if (Formater.getDistance(BaiduMapUtils.getMapCenter(RefuelActivity.getBaiduMap(activity)), RefuelActivity.getMapCenter(activity)) > 500) {
	    	  if(RefuelActivity.getSwitcherPanel(activity).getVisibility() == View.VISIBLE){
	    		  RefuelActivity.getSwitcherState(activity).mIsRequestBySwitcher = false;
	    		  activity.requestGasStationsByLocation();
	    	  }
	      }
	}
}
