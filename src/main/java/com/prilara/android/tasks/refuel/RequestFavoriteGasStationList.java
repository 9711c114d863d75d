/*
 * AbsTask subclass for the favorite gas station list, the only task here with a no-argument
 * constructor as well as the usual controller-and-params one.
 */
package com.prilara.android.tasks.refuel;

import com.prilara.android.controllers.Controller;
import com.prilara.android.tasks.AbsTask;

import org.json.JSONObject;

import unnamed.FavoriteGasStationListTaskCaller;
import unnamed.FavoriteGasStationListTaskListener;

public class RequestFavoriteGasStationList<V> extends AbsTask<V> {

	/**
	 * Passes no controller or params; the base class's no-argument constructor runs implicitly.
	 */
	public RequestFavoriteGasStationList() {}

	public RequestFavoriteGasStationList(Controller controller, JSONObject params) {
		super(controller, params);
	}
	
	@Override
	protected void initListener() {
		listener = new FavoriteGasStationListTaskListener(this);
	}

	@Override
	protected void initCaller() {
		caller = new FavoriteGasStationListTaskCaller(this);
		
	}

}
