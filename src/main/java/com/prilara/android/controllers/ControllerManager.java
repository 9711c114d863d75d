/*
 * Owns one NetServerController, created and started in the constructor, posts work to its inbox
 * handler and forwards screen registration to it.
 */
package com.prilara.android.controllers;

import android.os.Message;

import com.prilara.android.tasks.AbsTask;
import com.prilara.android.ui.IActivity;

import org.json.JSONObject;

public class ControllerManager {
	private NetServerController netServerController;
	public ControllerManager()
	{
		setNetworkController(new NetServerController());
	}
	/**
	 * Posts a message with what set to func and obj set to the params; the inbox thread handles it
	 * later, in queue order.
	 */
	public void startTask(int func,JSONObject paramsJson) {
		Message msg= netServerController.getInBoxHandler().obtainMessage(func);
		msg.obj=paramsJson;
		 netServerController.getInBoxHandler().sendMessage(msg);
	}

	public void addIActivity(IActivity iActivity) {
		netServerController.addIActivity(iActivity);
	}

	public void removeIActivity(IActivity iActivity) {
		netServerController.removeIActivity(iActivity);
	}

	public NetServerController getNetworkController() {
		return netServerController;
	}

	public void setNetworkController(NetServerController networkController) {
		this.netServerController = networkController;
	}
	/**
	 * As above, but what stays 0 and obj carries the task.
	 */
	public void startTask(AbsTask<?> task) {
		Message msg= netServerController.getInBoxHandler().obtainMessage();
		msg.obj=task;
		netServerController.getInBoxHandler().sendMessage(msg);
	}
}
