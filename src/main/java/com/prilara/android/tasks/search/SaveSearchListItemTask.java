/*
 * Binds the task to its controller and JSON parameters through AbsTask, then uses the two
 * initialisation hooks to supply a SaveSearchListItemTaskListener and a
 * SaveSearchListItemTaskCaller, each built around this task.
 */
package com.prilara.android.tasks.search;

import com.prilara.android.controllers.Controller;
import com.prilara.android.tasks.AbsTask;

import org.json.JSONObject;

import unnamed.SaveSearchListItemTaskListener;
import unnamed.SaveSearchListItemTaskCaller;

public class SaveSearchListItemTask< V > extends AbsTask< V >
{
	public SaveSearchListItemTask( Controller controller , JSONObject params )
	{
		super( controller , params );
	}


	@Override
	protected void initListener()
	{
		listener = new SaveSearchListItemTaskListener( this );
	}


	@Override
	protected void initCaller()
	{
		caller = new SaveSearchListItemTaskCaller( this );
	}
	
	
}
