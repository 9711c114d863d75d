/*
 * AbsTask subclass wired to CommentsGasStationTaskListener and CommentsGasStationTaskCaller; any
 * request fields must already be in the JSONObject handed to the constructor, since nothing here
 * adds to params.
 */
package com.prilara.android.tasks.refuel;

import com.prilara.android.controllers.Controller;
import com.prilara.android.tasks.AbsTask;

import org.json.JSONObject;

import unnamed.CommentsGasStationTaskCaller;
import unnamed.CommentsGasStationTaskListener;

public class CommentsGasStationTask<V> extends AbsTask<V> {

	public CommentsGasStationTask(Controller controller, JSONObject params) {
		super(controller, params);
	}
	
	@Override
	protected void initListener() {
		listener = new CommentsGasStationTaskListener(this);
		
	}

	@Override
	protected void initCaller() {
		caller = new CommentsGasStationTaskCaller(this);
		
	}
}
