package com.prilara.android.tasks;

import com.prilara.android.controllers.Controller;

import org.json.JSONObject;

/**
 * Base of every task: run() builds the listener and the caller, then reports start, the caller's
 * result or its failure to the listener.
 */
public abstract class AbsTask<V> implements Runnable {
	public Controller controller;
	public JSONObject params;
	protected TaskCaller caller;
	protected TaskListener listener;

	public static Controller getController(AbsTask<?> task) {
		return task.controller;
	}

	public static JSONObject getParams(AbsTask<?> task) {
		return task.params;
	}

	public AbsTask() {
		this(null, new JSONObject());
	}

	public AbsTask(Controller controller) {
		this(controller, new JSONObject());
	}

	public AbsTask(Controller controller, JSONObject params) {
		this.controller = controller;
		this.params = params;
	}

	protected abstract void initListener();

	protected abstract void initCaller();

	@Override
	public void run() {
		initListener();
		initCaller();
		listener.onTaskStart(params);
		Object result;
		try {
			result = caller.execute();
		} catch (Throwable e) {
			listener.onTaskFailed(params, e);
			return;
		}
		listener.onTaskCompleted(result);
	}
}
