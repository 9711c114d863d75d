/*
 * AbsTask subclass for recommended gas stations whose buildRecParams fills the inherited params
 * from the current city, the selected oil type and the location, refusing when the selected oil
 * type is negative.
 */
package com.prilara.android.tasks.refuel;

import com.map.baidu.MyLocation;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.controllers.Controller;
import com.prilara.android.model.SystemConfig;
import com.prilara.android.tasks.AbsTask;

import org.json.JSONObject;

import unnamed.RecGasStationTaskCaller;
import unnamed.RecGasStationTaskListener;

public class GetRecGasStationTask<V> extends AbsTask<V> {

	public GetRecGasStationTask(Controller controller, JSONObject params) {
		super(controller, params);
	}
	
	@Override
	protected void initListener() {
		listener = new RecGasStationTaskListener(this);
		
	}

	@Override
	protected void initCaller() {
		caller = new RecGasStationTaskCaller(this);
	}

	/**
	 * City is written before the oil type check, so when it throws, params already holds the city
	 * but no oil type or coordinates.
	 */
	public void buildRecParams() throws Exception {
		params.put(SystemConfig.CITY_FIELD, ApplicationContext.getInstance().getCurrentCity());
		//必需的参数
		if(SystemConfig.getInstance().getSelOilType() < 0) {
			throw new Exception();
		}
		params.put(SystemConfig.SEL_OIL_TYPE_FIELD, SystemConfig.getInstance().getSelOilType());
		//可选的参数
		params.put(SystemConfig.LATITUDE_FIELD, MyLocation.getInstance().getLatitude());
		// Only city, oil type and coordinates are sent, with no sort, filter or range fields as in
		// the list search.
		params.put(SystemConfig.LONGITUDE_FIELD, MyLocation.getInstance().getLongitude());
	}
	
}
