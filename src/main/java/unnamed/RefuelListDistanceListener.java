/*
 * Turns a distance chosen on the ChooseDistanceBar into a system config update. The distance is
 * put under SystemConfig.SEARCH_RANGE_FIELD in a JSON object, which is started as an
 * UPDATE_SYSTEM_CONFIG task on the app's controller manager.
 */
package unnamed;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.ChooseDistanceBar;
import com.prilara.android.customcontrol.RefuelList;
import com.prilara.android.model.SystemConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class RefuelListDistanceListener implements ChooseDistanceBar.DistanceListener {

	final RefuelList refuelList;
	
	public RefuelListDistanceListener(RefuelList refuelList) {
		super();
		this.refuelList = refuelList;
	}
	
	@Override
	public void onDistanceChanged(int distance) {
		try {
			JSONObject json = new JSONObject();
			json.put(SystemConfig.SEARCH_RANGE_FIELD, distance);
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.UPDATE_SYSTEM_CONFIG, json);
		} catch (JSONException e) {
			// If building the JSON fails, only the stack trace is printed and no update task
			// starts.
			e.printStackTrace();
		}
	}
	
}
