/*
 * Puts a reverse-geocoded address into the modify-station screen's address field. A null or empty
 * result leaves the current text as it is, so a failed lookup never blanks the field.
 */
package unnamed;

import com.map.baidu.OnGetGeoCoderResult;
import com.prilara.android.ui.refuel.mofifystation.ModifyStationBaseInfoActivity;

public class ModifyStationBaseInfoGeocodeListener implements OnGetGeoCoderResult.BaiduMapGetGeoCoderListener
{
	final ModifyStationBaseInfoActivity activity;
	
	public ModifyStationBaseInfoGeocodeListener(ModifyStationBaseInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onGetReverseGeoCodeResult(String address, String detail)
	{
		if(address != null && address.length() > 0)
		{
			ModifyStationBaseInfoActivity.getViews(activity).address.setText(address);
		}
	}
}
