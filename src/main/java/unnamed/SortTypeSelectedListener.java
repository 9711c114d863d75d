/*
 * Passes each selection of the station list's sort spinner to RefuelListActivity, logging an
 * analytics event first. The spinner position goes through unchanged as the sort type index.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.ui.refuel.RefuelListActivity;

/**
 * Sort type spinner of the station list: the position indexes the sort_type_gas_p names.
 */
public class SortTypeSelectedListener implements AdapterView.OnItemSelectedListener {
	final RefuelListActivity activity;

	public SortTypeSelectedListener(RefuelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		MobclickAgent.onEvent(activity, "GasStation_List_Select_Sort_Type");
		// updateSortType is called on the class, not on the held activity, so the field serves
		// only as the event's context.
		RefuelListActivity.updateSortType(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
