/*
 * Captures ArrayList<GasStationGrouponBean> as a Gson TypeToken subclass, so getType() keeps the
 * element type that erasure would otherwise drop.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.prilara.android.bean.GasStationGrouponBean;
import com.prilara.android.ui.groupon.FuelGrouponListActivity;

import java.util.ArrayList;

public class GrouponListTypeToken extends
		TypeToken<ArrayList<GasStationGrouponBean>> {
	
	final FuelGrouponListActivity activity;
	
	public GrouponListTypeToken(FuelGrouponListActivity mActivity) {
		activity = mActivity;
	}

}
