/*
 * Passes its controller and JSON params to AbsTask. Its init hooks fill the inherited listener and
 * caller fields with objects that each receive this task.
 */
package com.prilara.android.tasks.login;

import com.prilara.android.controllers.Controller;
import com.prilara.android.tasks.AbsTask;

import org.json.JSONObject;

import unnamed.VerifyTaskListener;
import unnamed.VerifyTaskCaller;

/**
 * 验证任务
 */
public class VerifyTask<V> extends AbsTask<V>{

	public VerifyTask(Controller controller, JSONObject params) {
		super(controller, params);
	}

	@Override
	protected void initListener() {
		listener = new VerifyTaskListener(this);
	}

	@Override
	protected void initCaller() {
		caller = new VerifyTaskCaller(this);
	}

}
