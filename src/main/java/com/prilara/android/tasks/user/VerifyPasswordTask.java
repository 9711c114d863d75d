/*
 * Task that pairs a VerifyPasswordTaskListener with a CheckUserPasswordCaller, each built around
 * this task, after the constructor passes the controller and JSON parameters to AbsTask.
 */
package com.prilara.android.tasks.user;

import com.prilara.android.controllers.Controller;
import com.prilara.android.tasks.AbsTask;

import org.json.JSONObject;

import unnamed.VerifyPasswordTaskListener;
import unnamed.CheckUserPasswordCaller;

public class VerifyPasswordTask< V > extends AbsTask< V >
{
	public VerifyPasswordTask( Controller controller , JSONObject params )
	{
		super( controller , params );
	}
	
	
	@Override
	protected void initListener()
	{
		listener = new VerifyPasswordTaskListener( this );
	}


	@Override
	protected void initCaller()
	{
		caller = new CheckUserPasswordCaller( this );
	}

}
