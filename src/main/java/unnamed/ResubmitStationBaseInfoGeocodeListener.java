/*
 * Puts a reverse-geocoded address into the resubmit station screen's address field. It skips null
 * or empty results, so a failed lookup keeps the text already shown.
 */
package unnamed;

import com.map.baidu.OnGetGeoCoderResult;
import com.prilara.android.ui.refuel.addstation.resubmit.ResubmitStationBaseInfoActivity;

public class ResubmitStationBaseInfoGeocodeListener implements OnGetGeoCoderResult.BaiduMapGetGeoCoderListener
{
	final ResubmitStationBaseInfoActivity activity;
	
	public ResubmitStationBaseInfoGeocodeListener(ResubmitStationBaseInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onGetReverseGeoCodeResult(String address, String detail)
	{
		if(address != null && address.length() > 0)
		{
			ResubmitStationBaseInfoActivity.getViews(activity).address.setText(address);
		}
	}
	
}
