/*
 * Relies on AbsTask for construction with the controller and JSON params. Its overridden init
 * hooks put a listener and a caller in place, each built with a reference to this task.
 */
package com.prilara.android.tasks.main;

import com.prilara.android.controllers.Controller;
import com.prilara.android.tasks.AbsTask;

import org.json.JSONObject;

import unnamed.RequestOilPriceTaskListener;
import unnamed.RequestOilPriceTaskCaller;

/**
 * 请求油价
 */
public class RequestOilPriceTask<V> extends AbsTask<V> {

	public RequestOilPriceTask(Controller controller, JSONObject params) {
		super(controller, params);
	}

	@Override
	protected void initListener() {
		listener = new RequestOilPriceTaskListener(this);
	}

	@Override
	protected void initCaller() {
		caller = new RequestOilPriceTaskCaller(this);
	}

}
