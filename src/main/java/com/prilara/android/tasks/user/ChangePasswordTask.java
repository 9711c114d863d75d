/*
 * Password-change task. The constructor forwards the controller and JSON parameters to AbsTask,
 * and the two hooks set the inherited listener and caller to a ChangePasswordTaskListener and a
 * ChangePasswordTaskCaller that hold this task.
 */
package com.prilara.android.tasks.user;

import com.prilara.android.controllers.Controller;
import com.prilara.android.tasks.AbsTask;

import org.json.JSONObject;

import unnamed.ChangePasswordTaskListener;
import unnamed.ChangePasswordTaskCaller;

public class ChangePasswordTask< V > extends AbsTask< V >
{
	public ChangePasswordTask( Controller controller , JSONObject params )
	{
		super( controller , params );
	}
	
	
	@Override
	protected void initListener()
	{
		listener = new ChangePasswordTaskListener( this );
	}


	@Override
	protected void initCaller()
	{
		caller = new ChangePasswordTaskCaller( this );
	}


}
