/*
 * When the map stops moving, copies the map centre into the station being edited, narrowing each
 * coordinate from double to float. It then asks the activity's geocoder to reverse-geocode that
 * same centre, so the address can follow the new position.
 */
package unnamed;

import com.baidu.mapapi.map.MapStatus;
import com.map.baidu.OnMapStatusChanged;
import com.prilara.android.ui.refuel.mofifystation.ModifyStationBaseInfoActivity;

public class ModifyStationBaseInfoMapStatusListener implements OnMapStatusChanged.BaiduMapStatusChangeListener
{
	final ModifyStationBaseInfoActivity activity;
	
	public ModifyStationBaseInfoMapStatusListener(ModifyStationBaseInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onMapStatusChangeFinish(MapStatus mapstatus)
	{
		ModifyStationBaseInfoActivity.getStation(activity).setLatitude((float)mapstatus.target.latitude);
		ModifyStationBaseInfoActivity.getStation(activity).setLongitude((float)mapstatus.target.longitude);
		ModifyStationBaseInfoActivity.getGeoCoder(activity).getReverseGeoCoderResult(mapstatus.target);
	}
}
