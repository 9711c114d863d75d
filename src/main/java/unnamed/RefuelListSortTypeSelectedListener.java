/*
 * Handles a pick in the sort type spinner: it logs a general selection event, hands the position
 * to RefuelList.updateSortType, then logs an event for that position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.customcontrol.RefuelList;

/**
 * Sort type spinner selection listener.
 * */
public class RefuelListSortTypeSelectedListener implements AdapterView.OnItemSelectedListener {

	final RefuelList refuelList;
	
	public RefuelListSortTypeSelectedListener(RefuelList refuelList) {
		super();
		this.refuelList = refuelList;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		MobclickAgent.onEvent(RefuelList.getHostContext(refuelList),
				"GasStation_List_Select_Sort_Type");
		// updateSortType is static and receives only the position, not this listener's refuelList.
		RefuelList.updateSortType(position);
		// Positions 0 to 3 each have their own event (smart, distance, comments, price); other
		// positions log only the general event.
		switch (position) {
		case 0:
			MobclickAgent.onEvent(RefuelList.getHostContext(refuelList),
					"GasStationsListActivity_Head_SortSpinner_Smart");
			break;
		case 1:
			MobclickAgent.onEvent(RefuelList.getHostContext(refuelList),
					"GasStationsListActivity_Head_SortSpinner_Distance");
			break;
		case 2:
			MobclickAgent.onEvent(RefuelList.getHostContext(refuelList),
					"GasStationsListActivity_Head_SortSpinner_Comments");
			break;
		case 3:
			MobclickAgent.onEvent(RefuelList.getHostContext(refuelList),
					"GasStationsListActivity_Head_SortSpinner_Price");
			break;
		default:
			break;
		}
	}

	/**
	 * Losing the selection leaves the current sort type as it is.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
