/*
 * AbsTask subclass wired to GasStationsTaskListener and GasStationsTaskCaller; it forwards its
 * constructor arguments to the base class and sets nothing else.
 */
package com.prilara.android.tasks.refuel;

import com.prilara.android.controllers.Controller;
import com.prilara.android.tasks.AbsTask;

import org.json.JSONObject;

import unnamed.GasStationsTaskCaller;
import unnamed.GasStationsTaskListener;

public class GetGasStationsTask<V> extends AbsTask<V> {

	public GetGasStationsTask(Controller controller, JSONObject params) {
		super(controller, params);
	}
	
	@Override
	protected void initListener() {
		listener = new GasStationsTaskListener(this);
	}

	@Override
	protected void initCaller() {
		caller = new GasStationsTaskCaller(this);
		
	}	
}
