/*
 * After the map settles, stores the map centre in the resubmit station activity through its static
 * setters, with each coordinate narrowed to float. It then passes the same centre to the
 * activity's geocoder listener for reverse geocoding.
 */
package unnamed;

import com.baidu.mapapi.map.MapStatus;
import com.map.baidu.OnMapStatusChanged;
import com.prilara.android.ui.refuel.addstation.resubmit.ResubmitStationBaseInfoActivity;

public class ResubmitStationBaseInfoMapStatusListener implements OnMapStatusChanged.BaiduMapStatusChangeListener
{
	final ResubmitStationBaseInfoActivity activity;
	
	public ResubmitStationBaseInfoMapStatusListener(ResubmitStationBaseInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onMapStatusChangeFinish(MapStatus mapstatus)
	{
		ResubmitStationBaseInfoActivity.setLatitude(activity, ((float)mapstatus.target.latitude));
		ResubmitStationBaseInfoActivity.setLongitude(activity, ((float)mapstatus.target.longitude));
		ResubmitStationBaseInfoActivity.getGeoCoderListener(activity).getReverseGeoCoderResult(mapstatus.target);
	}

}
