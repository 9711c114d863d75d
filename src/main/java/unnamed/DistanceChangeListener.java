package unnamed;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.ChooseDistanceBar;
import com.prilara.android.model.SystemConfig;
import com.prilara.android.ui.refuel.RefuelListActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The distance chosen on the list's bar is saved as the search range (task 51); the list reloads
 * when the config change comes back.
 */
public class DistanceChangeListener implements ChooseDistanceBar.DistanceListener {
	final RefuelListActivity activity;

	public DistanceChangeListener(RefuelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDistanceChanged(int distance) {
		try {
			JSONObject json = new JSONObject();
			json.put(SystemConfig.SEARCH_RANGE_FIELD, distance);
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.UPDATE_SYSTEM_CONFIG, json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
