/*
 * Spinner callback of the station list: each selection is logged as an analytics event and its
 * position handed to RefuelListActivity's static updateSelectedOilType.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.ui.refuel.RefuelListActivity;

/**
 * Oil type spinner of the station list: the position indexes RefuelListActivity.mOilTypeArray.
 */
public class OilTypeSelectedListener implements AdapterView.OnItemSelectedListener {
	final RefuelListActivity activity;

	public OilTypeSelectedListener(RefuelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		MobclickAgent.onEvent(activity, "GasStation_List_Select_Oil_Type");
		RefuelListActivity.updateSelectedOilType(position);
	}

	/**
	 * Nothing is done here, so when the spinner loses its selection the last oil type stays in
	 * effect.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
