/*
 * Task that forwards its controller and parameters to AbsTask and fills the inherited listener and
 * caller hooks with objects created around this task.
 */
package com.prilara.android.tasks.user;

import com.prilara.android.controllers.Controller;
import com.prilara.android.tasks.AbsTask;

import org.json.JSONObject;

import unnamed.RequestBindingInfoTaskListener;
import unnamed.GetUserSocialInfoCaller;

public class RequestBindingInfoTask< V > extends AbsTask< V >
{
	public RequestBindingInfoTask( Controller controller , JSONObject params )
	{
		super( controller , params );
	}
	
	
	@Override
	protected void initListener()
	{
		listener = new RequestBindingInfoTaskListener( this );
	}


	@Override
	protected void initCaller()
	{
		// The caller here is GetUserSocialInfoCaller rather than a class named after this task,
		// while the listener still follows the task's own name.
		caller = new GetUserSocialInfoCaller( this );
	}

}
