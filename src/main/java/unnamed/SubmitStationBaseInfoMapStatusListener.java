/*
 * When the map stops moving, writes its centre into the globally shared gas station from
 * GloableVariable rather than into activity state, narrowing each coordinate to float. It then
 * requests reverse geocoding of that centre only when the activity's isMapReady check returns
 * false.
 */
package unnamed;

import com.baidu.mapapi.map.MapStatus;
import com.map.baidu.OnMapStatusChanged;
import com.prilara.android.ui.GloableVariable;
import com.prilara.android.ui.refuel.addstation.SubmitStationBaseInfoActivity;

public class SubmitStationBaseInfoMapStatusListener implements OnMapStatusChanged.BaiduMapStatusChangeListener
{
	final SubmitStationBaseInfoActivity activity;
	
	public SubmitStationBaseInfoMapStatusListener(SubmitStationBaseInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onMapStatusChangeFinish(MapStatus map)
	{
		GloableVariable.getGasStation().setLatitude((float)map.target.latitude);
		GloableVariable.getGasStation().setLongitude((float)map.target.longitude);
		
		// The coordinates are always stored above; only the geocode request depends on this check.
		if(!SubmitStationBaseInfoActivity.isMapReady(activity))
		{
			SubmitStationBaseInfoActivity.getGeoCoderResult(activity).getReverseGeoCoderResult(map.target);
		}
	}
}
