/*
 * Joins a controller and JSON params to AbsTask and, through the overridden init hooks, gives this
 * task its own listener and caller, each created with a reference back to the task.
 */
package com.prilara.android.tasks.login;

import com.prilara.android.controllers.Controller;
import com.prilara.android.tasks.AbsTask;

import org.json.JSONObject;

import unnamed.CompleteInfoTaskListener;
import unnamed.CompleteInfoTaskCaller;

/**
 * 业务层代码
 * 完善用户信息
 */
public class CompleteInfoTask<V> extends AbsTask<V> {

	public CompleteInfoTask(Controller controller, JSONObject params) {
		super(controller, params);
	}

	@Override
	protected void initListener() {
		listener = new CompleteInfoTaskListener(this);
	}

	@Override
	protected void initCaller() {
		caller = new CompleteInfoTaskCaller(this);
	}
}
