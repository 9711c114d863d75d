/*
 * Same AbsTask pattern for adding a favorite gas station; it adds no state or request logic of its
 * own and only chooses which listener and caller instances the base class gets.
 */
package com.prilara.android.tasks.refuel;

import com.prilara.android.controllers.Controller;
import com.prilara.android.tasks.AbsTask;

import org.json.JSONObject;

import unnamed.AddFavoriteGasStationTaskCaller;
import unnamed.AddFavoriteGasStationTaskListener;

public class AddFavoriteGasStationTask<V> extends AbsTask<V> {

	public AddFavoriteGasStationTask(Controller controller, JSONObject params) {
		super(controller, params);
	}
	
	@Override
	protected void initListener() {
		listener = new AddFavoriteGasStationTaskListener(this);
	}

	@Override
	protected void initCaller() {
		caller = new AddFavoriteGasStationTaskCaller(this);
	}
}
