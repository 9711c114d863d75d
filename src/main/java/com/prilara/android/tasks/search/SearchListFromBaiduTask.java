/*
 * Wraps a search-list request. The constructor hands the controller and JSON parameters to
 * AbsTask, and the overridden hooks fill the inherited listener and caller with
 * SearchListFromBaidu objects built around this task.
 */
package com.prilara.android.tasks.search;

import com.prilara.android.controllers.Controller;
import com.prilara.android.tasks.AbsTask;

import org.json.JSONObject;

import unnamed.SearchListFromBaiduTaskListener;
import unnamed.SearchListFromBaiduTaskCaller;

public class SearchListFromBaiduTask< V > extends AbsTask< V >
{
	public SearchListFromBaiduTask( Controller controller , JSONObject params )
	{
		super( controller , params );
	}


	@Override
	protected void initListener()
	{
		listener = new SearchListFromBaiduTaskListener( this );
	}


	@Override
	protected void initCaller()
	{
		caller = new SearchListFromBaiduTaskCaller( this );
	}

}
