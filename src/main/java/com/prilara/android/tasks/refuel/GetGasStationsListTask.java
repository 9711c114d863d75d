/*
 * AbsTask subclass for the gas station list that wires its listener and caller and can also fill
 * its inherited params from shared singletons through buildSearchParams.
 */
package com.prilara.android.tasks.refuel;

import com.map.baidu.MyLocation;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.controllers.Controller;
import com.prilara.android.model.SystemConfig;
import com.prilara.android.tasks.AbsTask;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.GetGasStationsListTaskCaller;
import unnamed.GetGasStationsListTaskListener;

public class GetGasStationsListTask<V> extends AbsTask<V> {

	public GetGasStationsListTask(Controller controller, JSONObject params) {
		super(controller, params);
	}
	
	@Override
	protected void initListener() {
		listener = new GetGasStationsListTaskListener(this);
		
	}

	@Override
	protected void initCaller() {
		caller = new GetGasStationsListTaskCaller(this);
	}

	/**
	 * Writes city, oil type, sort type, filter and the current coordinates into params,
	 * overwriting any earlier values under the same keys; a JSONException from put propagates and
	 * leaves the fields written so far in place.
	 */
	public void buildSearchParams() throws JSONException {

		params.put(SystemConfig.CITY_FIELD, ApplicationContext.getInstance().getCurrentCity());
		// 必需的参数
		params.put(SystemConfig.SEL_OIL_TYPE_FIELD, SystemConfig.getInstance().getSelOilType());
		params.put(SystemConfig.SORT_TYPE_FIELD, SystemConfig.getInstance().getSortType());
		params.put(SystemConfig.FILTER_FIELD, SystemConfig.getInstance().getFilter());
		// 可选的参数
		params.put(SystemConfig.LATITUDE_FIELD, MyLocation.getInstance().getLatitude());
		params.put(SystemConfig.LONGITUDE_FIELD, MyLocation.getInstance().getLongitude());
		// The search range is always the fixed value 30000, not read from SystemConfig.
		params.put(SystemConfig.SEARCH_RANGE_FIELD, 30000);
	}
}
