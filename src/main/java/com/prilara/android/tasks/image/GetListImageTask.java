/*
 * Builds a task on AbsTask that only forwards the controller and JSON params to the superclass
 * and, through the two init hooks, creates a listener and a caller bound to this task.
 */
package com.prilara.android.tasks.image;

import com.prilara.android.controllers.Controller;
import com.prilara.android.tasks.AbsTask;

import org.json.JSONObject;

import unnamed.GetListImageTaskListener;
import unnamed.GetListImageTaskCaller;

/**
 * 业务层代码
 * 获取图片列表
 */
public class GetListImageTask<V> extends AbsTask<V> {

	public GetListImageTask(Controller controller, JSONObject params) {
		super(controller, params);
	}

	@Override
	protected void initListener() {
		listener = new GetListImageTaskListener(this);
	}

	@Override
	protected void initCaller() {
		caller = new GetListImageTaskCaller(this);
	}

}
