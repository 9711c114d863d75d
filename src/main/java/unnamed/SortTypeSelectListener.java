/*
 * Handles the sort spinner on the groupon list. It logs a generic analytics event, sets the
 * activity's sort type to the chosen position, then logs a second event for that position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.ui.groupon.FuelGrouponListActivity;

public class SortTypeSelectListener implements AdapterView.OnItemSelectedListener {

	final FuelGrouponListActivity activity;
	
	public SortTypeSelectListener(FuelGrouponListActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		MobclickAgent.onEvent(activity, "Groupon_List_Select_Sort_type");
		activity.updateSortType(position);
		
		// Positions 0 to 3 each log their own event, and any other position logs only the generic
		// one.
		switch (position) {
		case 0:
			MobclickAgent.onEvent(activity, "GroupOnListActivity_Head_SortSpinner_Smart");
			break;
		case 1:
			MobclickAgent.onEvent(activity, "GroupOnListActivity_Head_SortSpinner_Distance");
			break;
		case 2:
			MobclickAgent.onEvent(activity, "GroupOnListActivity_Head_SortSpinner_Comments");
			break;
		case 3:
			MobclickAgent.onEvent(activity, "GroupOnListActivity_Head_SortSpinner_Price");
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}

}
