/*
 * Marker tap handler for the single-station map. The tap start animates the map to the tapped
 * station, and the tap finish does nothing, so this listener shows no detail or dialog.
 */
package unnamed;

import com.map.baidu.overlay.CustomGasStationOverlay;
import com.map.baidu.utils.BaiduMapUtils;
import com.prilara.android.bean.GasStationBean;
import com.prilara.android.ui.refuel.SingleGasStationMap;

public class SingleStationMarkerListener implements CustomGasStationOverlay.GasStationOverlayListener {
	final SingleGasStationMap map;
	
	public SingleStationMarkerListener(SingleGasStationMap sin) {
		map = sin;
	}

	@Override
	public void onMarkerClickStart(GasStationBean gasStation) {
		//移动到加油站位置
		BaiduMapUtils.animateTo(SingleGasStationMap.getBaiduMap(map), gasStation.getGeoPoint().getLatLng());
	}

	@Override
	public void onMarkerClickFinish(GasStationBean gasStation) {
	}
}
