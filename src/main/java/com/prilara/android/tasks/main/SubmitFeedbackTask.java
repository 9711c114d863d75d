/*
 * Forwards the controller and JSON params to AbsTask and attaches a listener and a caller, each
 * built with this task, through the init hooks.
 */
package com.prilara.android.tasks.main;

import com.prilara.android.controllers.Controller;
import com.prilara.android.tasks.AbsTask;

import org.json.JSONObject;

import unnamed.SubmitFeedbackTaskListener;
import unnamed.SubmitFeedbackTaskCaller;

/**
 * 业务层代码
 * 进行意见提交
 */
public class SubmitFeedbackTask<V> extends AbsTask<V> {

	/**
	 * Leaves the controller and params to AbsTask's own no-argument constructor, so both stay as
	 * that constructor sets them.
	 */
	public SubmitFeedbackTask() {
	}

	public SubmitFeedbackTask(Controller controller, JSONObject params) {
		super(controller, params);
	}

	@Override
	protected void initListener() {
		listener = new SubmitFeedbackTaskListener(this);
	}

	@Override
	protected void initCaller() {
		caller = new SubmitFeedbackTaskCaller(this);
	}

}
