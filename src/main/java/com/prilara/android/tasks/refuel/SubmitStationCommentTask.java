/*
 * AbsTask subclass for submitting a station comment; any request data must come in the JSONObject
 * given to the constructor, and the overrides only pick SubmitStationCommentTaskListener and
 * SubmitStationCommentTaskCaller.
 */
package com.prilara.android.tasks.refuel;

import com.prilara.android.controllers.Controller;
import com.prilara.android.tasks.AbsTask;

import org.json.JSONObject;

import unnamed.SubmitStationCommentTaskCaller;
import unnamed.SubmitStationCommentTaskListener;

public class SubmitStationCommentTask<V> extends AbsTask<V> {

	public SubmitStationCommentTask(Controller controller, JSONObject params) {
		super(controller, params);
	}

	@Override
	protected void initListener() {
		listener = new SubmitStationCommentTaskListener(this);
	}

	@Override
	protected void initCaller() {
		caller = new SubmitStationCommentTaskCaller(this);
	}

}
