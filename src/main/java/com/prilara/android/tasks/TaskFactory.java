package com.prilara.android.tasks;

import com.prilara.android.consts.RequestIDs;
import com.prilara.android.controllers.Controller;

import org.json.JSONObject;

/**
 * Builds the task registered for an id in RequestIDs.taskNameArray; null for an unknown id.
 */
public class TaskFactory {
	public static AbsTask<?> createTask(int id, Controller controller, JSONObject params) {
		String name = RequestIDs.taskNameArray.get(id);
		if (name == null) {
			return null;
		}
		try {
			return (AbsTask<?>) Class.forName(name).getConstructor(Controller.class, JSONObject.class)
					.newInstance(controller, params);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
