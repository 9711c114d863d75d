/*
 * Task for binding a push user id. It passes the controller and parameters up to AbsTask and sets
 * the inherited listener and caller to BindPushUserId objects that hold this task.
 */
package com.prilara.android.tasks.user;

import com.prilara.android.controllers.Controller;
import com.prilara.android.tasks.AbsTask;

import org.json.JSONObject;

import unnamed.BindPushUserIdTaskListener;
import unnamed.BindPushUserIdTaskCaller;

public class BindPushUserIdTask< V > extends AbsTask< V >
{
	/**
	 * Public static key strings that other classes can read as BindPushUserIdTask.U_ID and so on.
	 */
	public static String U_ID = "u_id";
	public static String DEVICE_ID = "device_id";
	public static String PUSH_U_ID = "push_u_id";
	public static String PUSH_C_ID = "puch_c_id";
	
	public BindPushUserIdTask( Controller controller , JSONObject params )
	{
		super( controller , params );
	}
	
	
	@Override
	protected void initListener()
	{
		listener = new BindPushUserIdTaskListener( this );
	}


	@Override
	protected void initCaller()
	{
		caller = new BindPushUserIdTaskCaller( this );
	}

}
