/*
 * Hosts the navigation guidance screen, whose view comes from BNRouteGuideManager. Each lifecycle
 * callback, the back press and configuration changes are forwarded to that manager, and the
 * activity finishes itself when guidance ends.
 */
package com.map.baidu.navigation;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.umeng.analytics.MobclickAgent;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;

public class BNavigatorActivity extends BaseActivity implements IActivity{

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// The no-title feature is requested before initView calls setContentView, as Android
		// requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initView();
		init();
	}
	
	@Override
	public void initView() {
		View view = BNRouteGuideManager.getInstance().onCreate(BNavigatorActivity.this, new BNRouteGuideManager.OnNavigationListener() {
			
			@Override
			public void onNaviGuideEnd() {
				finish();
			}
			
			@Override
			public void notifyOtherAction(int actionType, int arg1, int arg2, Object arg3) {
				
			}
		});
		
		// When the manager returns no view, no content view is set.
		if (view != null) {
			setContentView(view);
		}
	}

	@Override
	public void init() {
		
	}

	@Override
	public void refresh(Message msg) {
		
	}
	
	
	@Override
	public void onResume() {
		// The navigation manager is resumed before the base class and the analytics agent.
		BNRouteGuideManager.getInstance().onResume();
		super.onResume();
		MobclickAgent.onResume(this);
	}

	
	@Override
	public void onPause() {
		BNRouteGuideManager.getInstance().onPause();
		super.onPause();
		MobclickAgent.onPause(this);
	}

	
	@Override
	protected void onDestroy() {
		BNRouteGuideManager.getInstance().onDestroy();
		super.onDestroy();
		
	}
	
	@Override
	protected void onStop() {
		BNRouteGuideManager.getInstance().onStop();
		super.onStop();
		
	}
	
	@Override
	public void onBackPressed() {
		// super is not called, so the back key does not close the activity directly; the only
		// finish shown is in onNaviGuideEnd.
		BNRouteGuideManager.getInstance().onBackPressed(false);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		BNRouteGuideManager.getInstance().onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}
	
	
	
}
