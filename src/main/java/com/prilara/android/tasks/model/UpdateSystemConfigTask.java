/*
 * Binds AbsTask to the system-config update pair: the overrides fill the inherited listener and
 * caller fields, and construction only forwards the controller and JSON params to the base class.
 */
package com.prilara.android.tasks.model;

import com.prilara.android.controllers.Controller;
import com.prilara.android.tasks.AbsTask;

import org.json.JSONObject;

import unnamed.UpdateSystemConfigTaskCaller;
import unnamed.UpdateSystemConfigTaskListener;

public class UpdateSystemConfigTask<V> extends AbsTask<V> {

	public UpdateSystemConfigTask(Controller controller, JSONObject params) {
		super(controller, params);
	}

	@Override
	protected void initListener() {
		listener = new UpdateSystemConfigTaskListener(this);
	}

	@Override
	protected void initCaller() {
		caller = new UpdateSystemConfigTaskCaller(this);
	}
}
