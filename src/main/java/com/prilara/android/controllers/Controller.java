/*
 * Base for controllers that handle messages on two background loops. start() launches inbox and
 * outbox HandlerThreads, binds the outbox handler and builds the task executor; subclasses must
 * assign the inbox handler afterwards. dispose() quits both loops, clears registered screens and
 * stops the executor.
 */
package com.prilara.android.controllers;

import android.os.Handler;
import android.os.HandlerThread;

import com.prilara.android.tasks.TaskExecutor;
import com.prilara.android.ui.IActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityRefreshHandler;
import unnamed.OutBoxForwardHandler;

public abstract class Controller {
	protected HandlerThread inBoxHandlerThread;
	protected HandlerThread outBoxHandlerThread;
	/**
	 * Stays null until a subclass sets it after start(), when the inbox thread's looper exists.
	 */
	protected Handler inBoxHandler;

	public Handler outBoxHandler;

	public List<IActivity> lsIActivities = new ArrayList<IActivity>();

	/**
	 * 任务执行器
	 */
	public TaskExecutor taskExecutor;

	public Handler notifyHandler;

	public Handler getInBoxHandler() {
		return inBoxHandler;
	}

	public Handler getOutBoxHandler() {
		return outBoxHandler;
	}

	public void addIActivity(IActivity iActivity) {
		this.lsIActivities.add(iActivity);
	}

	public void removeIActivity(IActivity iActivity) {
		this.lsIActivities.remove(iActivity);
	}

	public Controller() {
		notifyHandler = new ActivityRefreshHandler(this);
	}

	public void start() {
		inBoxHandlerThread = new HandlerThread("Controll IRequest");
		outBoxHandlerThread = new HandlerThread("Controll Task");
		inBoxHandlerThread.start();
		outBoxHandlerThread.start();
		outBoxHandler = new OutBoxForwardHandler(this,
				outBoxHandlerThread.getLooper());
		taskExecutor = new TaskExecutor();
	}

	/**
	 * Only valid after start(), which creates the threads and executor this method stops.
	 */
	public void dispose() {
		inBoxHandlerThread.getLooper().quit();
		outBoxHandlerThread.getLooper().quit();
		lsIActivities.clear();
		taskExecutor.shutdown();
	}
}
