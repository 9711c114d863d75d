/*
 * Drives the search map's reaction to a station marker tap in two phases. When the tap starts, the
 * detail panel is hidden and the map animates toward the station's coordinates. When it finishes,
 * the panel is shown again for that same station, so the panel never shows stale data during the
 * move.
 */
package unnamed;

import com.map.baidu.overlay.CustomGasStationOverlay;
import com.map.baidu.utils.BaiduMapUtils;
import com.prilara.android.bean.GasStationBean;
import com.prilara.android.ui.search.SearchGasStationActivity;

public class SearchGasStationOverlayListener implements CustomGasStationOverlay.GasStationOverlayListener
{
	final SearchGasStationActivity activity;
	
	public SearchGasStationOverlayListener(SearchGasStationActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onMarkerClickStart(GasStationBean gasStation)
	{
		SearchGasStationActivity.hideDetailPanel(activity);
		// The station's geo point is converted to a map LatLng, so this needs the station to carry
		// a non-null geo point.
		BaiduMapUtils.animateTo(SearchGasStationActivity.getBaiduMap(activity), gasStation.getGeoPoint().getLatLng());
	}
	
	@Override
	public void onMarkerClickFinish(GasStationBean gasStation)
	{
		SearchGasStationActivity.showDetailPanel(activity, gasStation);
	}
}
