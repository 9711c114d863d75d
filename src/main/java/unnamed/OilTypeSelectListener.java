/*
 * Logs an analytics event and passes the chosen spinner position to the groupon list activity as
 * the oil type. Clearing the selection does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.ui.groupon.FuelGrouponListActivity;

public class OilTypeSelectListener implements AdapterView.OnItemSelectedListener {

	final FuelGrouponListActivity activity;
	
	public OilTypeSelectListener(FuelGrouponListActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		MobclickAgent.onEvent(activity, "Groupon_List_Select_Oil_type");
		activity.updateSelectedOilType(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}

}
