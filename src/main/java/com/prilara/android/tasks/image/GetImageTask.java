/*
 * Sets up a task on top of AbsTask: the constructor forwards the controller and JSON params, and
 * the init hooks attach a listener and a caller, each constructed with this task.
 */
package com.prilara.android.tasks.image;

import com.prilara.android.controllers.Controller;
import com.prilara.android.tasks.AbsTask;

import org.json.JSONObject;

import unnamed.GetImageTaskListener;
import unnamed.GetImageTaskCaller;

/**
 * 业务逻辑
 * 获取图片信息
 */
public class GetImageTask<V> extends AbsTask<V> {
	
	public GetImageTask(Controller controller, JSONObject params) {
		super(controller, params);
	}
	
	@Override
	protected void initListener() {
		listener = new GetImageTaskListener(this);
	}

	@Override
	protected void initCaller() {
		caller = new GetImageTaskCaller(this);
	}
	
}
