/*
 * Puts a reverse-geocoded address into the new-station screen's address field. A null or empty
 * result is skipped, which keeps the existing text.
 */
package unnamed;

import com.map.baidu.OnGetGeoCoderResult;
import com.prilara.android.ui.refuel.addstation.SubmitStationBaseInfoActivity;

public class SubmitStationBaseInfoGeocodeListener implements OnGetGeoCoderResult.BaiduMapGetGeoCoderListener
{
	final SubmitStationBaseInfoActivity activity;
	
	public SubmitStationBaseInfoGeocodeListener(SubmitStationBaseInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onGetReverseGeoCodeResult(String address, String detail)
	{
		if(address != null && address.length() > 0)
		{
			SubmitStationBaseInfoActivity.getViews(activity).address.setText(address);
		}
	}
}
