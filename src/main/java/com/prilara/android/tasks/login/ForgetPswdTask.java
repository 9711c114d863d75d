/*
 * Passes the controller and JSON params straight to AbsTask, and its init hooks install a listener
 * and a caller that are each constructed with this task instance.
 */
package com.prilara.android.tasks.login;

import com.prilara.android.controllers.Controller;
import com.prilara.android.tasks.AbsTask;

import org.json.JSONObject;

import unnamed.ForgetPswdTaskListener;
import unnamed.ForgetPswdTaskCaller;

public class ForgetPswdTask<V> extends AbsTask<V> {

	public ForgetPswdTask(Controller controller, JSONObject params) {
		super(controller, params);
	}

	@Override
	protected void initListener() {
		listener = new ForgetPswdTaskListener(this);
	}

	@Override
	protected void initCaller() {
		caller = new ForgetPswdTaskCaller(this);
	}
}
