/*
 * AbsTask subclass for gas station detail; the controller and params pass unchanged to the base
 * constructor, and each override assigns a new object built with a reference to this task.
 */
package com.prilara.android.tasks.refuel;

import com.prilara.android.controllers.Controller;
import com.prilara.android.tasks.AbsTask;

import org.json.JSONObject;

import unnamed.GetGasStationDetailTaskCaller;
import unnamed.GetGasStationDetailTaskListener;

public class GetGasStationDetailTask<V> extends AbsTask<V> {

	public GetGasStationDetailTask(Controller controller, JSONObject params) {
		super(controller, params);
	}
	
	@Override
	protected void initListener() {
		this.listener = new GetGasStationDetailTaskListener(this);
	}

	@Override
	protected void initCaller() {
		caller = new GetGasStationDetailTaskCaller(this);
	}
	
}
