/*
 * When the map stops moving, stores the map centre in the resubmit activity through its static
 * latitude and longitude setters, narrowing each coordinate from double to float. It then asks the
 * activity's geocode helper to reverse-geocode that same centre for the address.
 */
package unnamed;

import com.baidu.mapapi.map.MapStatus;
import com.map.baidu.OnMapStatusChanged;
import com.prilara.android.ui.refuel.mofifystation.resubmit.ResubmitModifyStationBaseInfoActivity;

public class ResubmitModifyStationBaseInfoMapStatusListener implements OnMapStatusChanged.BaiduMapStatusChangeListener
{
	final ResubmitModifyStationBaseInfoActivity activity;
	
	public ResubmitModifyStationBaseInfoMapStatusListener(ResubmitModifyStationBaseInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onMapStatusChangeFinish(MapStatus mapstatus)
	{
		ResubmitModifyStationBaseInfoActivity.setLatitude(activity, ((float)mapstatus.target.latitude));
		ResubmitModifyStationBaseInfoActivity.setLongitude(activity, ((float)mapstatus.target.longitude));
		ResubmitModifyStationBaseInfoActivity.getGeoCoderCallback(activity).getReverseGeoCoderResult(mapstatus.target);
	}

}
