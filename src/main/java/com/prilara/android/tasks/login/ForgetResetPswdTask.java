/*
 * Delegates construction to AbsTask with the controller and JSON params. Its two overridden init
 * hooks create the task-specific listener and caller objects, each handed this task when it is
 * built.
 */
package com.prilara.android.tasks.login;

import com.prilara.android.controllers.Controller;
import com.prilara.android.tasks.AbsTask;

import org.json.JSONObject;

import unnamed.ForgetResetPswdTaskListener;
import unnamed.ForgetResetPswdTaskCaller;

/**
 * 业务层代码
 * 找回密码：重置密码
 */
public class ForgetResetPswdTask<V> extends AbsTask<V> {

	public ForgetResetPswdTask(Controller controller, JSONObject params) {
		super(controller, params);
	}

	@Override
	protected void initListener() {
		listener = new ForgetResetPswdTaskListener(this);
	}

	@Override
	protected void initCaller() {
		caller = new ForgetResetPswdTaskCaller(this);
	}
}
