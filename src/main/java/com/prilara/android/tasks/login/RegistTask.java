/*
 * Hands the controller and JSON params to AbsTask, and uses the two init hooks to assign a
 * listener and a caller, each constructed around this task.
 */
package com.prilara.android.tasks.login;

import com.prilara.android.controllers.Controller;
import com.prilara.android.tasks.AbsTask;

import org.json.JSONObject;

import unnamed.RegistTaskCaller;
import unnamed.RegistTaskListener;

/**
 * 业务层代码
 * 用户注册
 */
public class RegistTask<V> extends AbsTask<V>{

	public RegistTask(Controller controller, JSONObject params) {
		super(controller, params);
	}

	@Override
	protected void initListener() {
		listener = new RegistTaskListener(this);
	}

	@Override
	protected void initCaller() {
		caller = new RegistTaskCaller(this);
	}

}
