/*
 * Saves user info by way of AbsTask. The controller and parameters go to the superclass, the
 * listener is a SaveUserInfoTaskListener and the caller is an UpdateUserInfoCaller, both given
 * this task.
 */
package com.prilara.android.tasks.user;

import com.prilara.android.controllers.Controller;
import com.prilara.android.tasks.AbsTask;

import org.json.JSONObject;

import unnamed.SaveUserInfoTaskListener;
import unnamed.UpdateUserInfoCaller;

public class SaveUserInfoTask< V > extends AbsTask< V >
{
	public SaveUserInfoTask( Controller controller , JSONObject params )
	{
		super( controller , params );
	}
	
	@Override
	protected void initListener()
	{
		listener = new SaveUserInfoTaskListener( this );
	}


	@Override
	protected void initCaller()
	{
		caller = new UpdateUserInfoCaller( this );
	}

}
