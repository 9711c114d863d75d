/*
 * Handles a pick in the oil type spinner: it logs a general selection event, passes the position
 * to RefuelList.updateSelectedOilType, then logs a second event for that position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.customcontrol.RefuelList;

/**
 * Oil type spinner selection listener.
 * 
 * */
public class RefuelListOilTypeSelectedListener implements AdapterView.OnItemSelectedListener {

	final RefuelList refuelList;
	
	public RefuelListOilTypeSelectedListener(RefuelList refuelList) {
		super();
		this.refuelList = refuelList;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		MobclickAgent.onEvent(RefuelList.getHostContext(refuelList),
				"GasStation_List_Select_Oil_Type");
		// updateSelectedOilType is static and receives only the position, not this listener's
		// refuelList.
		RefuelList.updateSelectedOilType(position);
		// Positions 0 to 4 each have their own event name; any other position logs only the
		// general event.
		switch (position) {
		case 0:
			MobclickAgent.onEvent(RefuelList.getHostContext(refuelList),
					"GasStationsListActivity_Head_OilSpinner_98");
			break;
		case 1:
			MobclickAgent.onEvent(RefuelList.getHostContext(refuelList),
					"GasStationsListActivity_Head_OilSpinner_95");
			break;
		case 2:
			MobclickAgent.onEvent(RefuelList.getHostContext(refuelList),
					"GasStationsListActivity_Head_OilSpinner_92");
			break;
		case 3:
			MobclickAgent.onEvent(RefuelList.getHostContext(refuelList),
					"GasStationsListActivity_Head_OilSpinner_0");
			break;
		case 4:
			MobclickAgent.onEvent(RefuelList.getHostContext(refuelList),
					"GasStationsListActivity_Head_OilSpinner_-1");
			break;
		default:
			break;
		}
	}

	/**
	 * Clearing the selection changes nothing.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
