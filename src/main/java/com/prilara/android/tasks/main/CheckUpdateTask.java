/*
 * Forwards the controller and JSON params to the AbsTask constructor. The two overridden init
 * hooks then supply a listener and a caller, each of which is constructed with this task.
 */
package com.prilara.android.tasks.main;

import com.prilara.android.controllers.Controller;
import com.prilara.android.tasks.AbsTask;

import org.json.JSONObject;

import unnamed.CheckUpdateTaskListener;
import unnamed.CheckUpdateTaskCaller;

/**
 * 业务层代码
 * 检查版本是否需要更新
 */
public class CheckUpdateTask<V> extends AbsTask<V> {

	public CheckUpdateTask(Controller controller, JSONObject params) {
		super(controller, params);
	}

	@Override
	protected void initListener() {
		listener = new CheckUpdateTaskListener(this);
	}

	@Override
	protected void initCaller() {
		caller = new CheckUpdateTaskCaller(this);
	}

}
