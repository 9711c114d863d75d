/*
 * Concrete controller: start() must run before the inbox handler is built, since that handler
 * binds to the inbox thread's looper.
 */
package com.prilara.android.controllers;

import unnamed.NetTaskDispatchHandler;

public class NetServerController extends Controller {
	public NetServerController() {
		initialize();
	}

	private void initialize() {
		start();
		createInBoxHandler();
	}

	private void createInBoxHandler() {
		inBoxHandler = new NetTaskDispatchHandler(this,
				inBoxHandlerThread.getLooper());
	}
}
