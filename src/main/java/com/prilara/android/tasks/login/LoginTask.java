/*
 * Forwards the controller and JSON params to AbsTask. The overridden init hooks assign a listener
 * and a caller, each created with a reference to this task.
 */
package com.prilara.android.tasks.login;

import com.prilara.android.controllers.Controller;
import com.prilara.android.tasks.AbsTask;

import org.json.JSONObject;

import unnamed.LoginTaskListener;
import unnamed.LoginTaskCaller;

/**
 * 业务层代码
 * 用户登录
 */
public class LoginTask<V> extends AbsTask<V> {

	public LoginTask(Controller controller, JSONObject params) {
		super(controller, params);
	}

	@Override
	protected void initListener() {
		listener = new LoginTaskListener(this);
	}

	@Override
	protected void initCaller() {
		caller = new LoginTaskCaller(this);
	}
}
