/*
 * Writes a reverse-geocoded address into the resubmit base-info screen's address field. A null or
 * empty address is ignored, so whatever text the field already holds stays in place after a failed
 * lookup.
 */
package unnamed;

import com.map.baidu.OnGetGeoCoderResult;
import com.prilara.android.ui.refuel.mofifystation.resubmit.ResubmitModifyStationBaseInfoActivity;

public class ResubmitModifyStationBaseInfoGeocodeListener implements OnGetGeoCoderResult.BaiduMapGetGeoCoderListener
{
	final ResubmitModifyStationBaseInfoActivity activity;
	
	public ResubmitModifyStationBaseInfoGeocodeListener(ResubmitModifyStationBaseInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onGetReverseGeoCodeResult(String address, String detail)
	{
		if(address != null && address.length() > 0)
		{
			ResubmitModifyStationBaseInfoActivity.getViews(activity).address.setText(address);
		}
	}
	
}
