/*
 * Hosts Baidu navigation SDK route guidance: initView creates the map surface and lets the
 * BNavigator singleton build the content view from the intent extras, then init attaches the
 * navigator, TTS and route-plan listeners and starts navigation. The lifecycle callbacks pass
 * resume, pause, configuration and back-press events on to the SDK singletons, and onDestroy tears
 * the navigator down and clears the static listeners set in init.
 */
package com.prilara.android.ui.refuel;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.tts.BNTTSPlayer;
import com.baidu.navisdk.comapi.tts.BNavigatorTTSPlayer;
import com.baidu.navisdk.ui.routeguide.BNavigator;
import com.baidu.navisdk.ui.routeguide.IBNavigatorListener;
import com.baidu.navisdk.ui.widget.RoutePlanObserver;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;
import com.umeng.analytics.MobclickAgent;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;

import unnamed.NavigatorListener;
import unnamed.TtsPlayerListener;
import unnamed.RoutePlanListener;

public class BNavigatorActivity extends BaseActivity implements IActivity {

	private IBNavigatorListener navigatorListener = new NavigatorListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before init, so the navigator is built on the map view before startNav
		// and the listener setup.
		initView();
		init();
	}
	
	@Override
	public void initView() {
		// Below API level 14 any existing map view is destroyed first, so createNMapView builds a
		// fresh one for this activity.
		if (Build.VERSION.SDK_INT < 14) {
			BaiduNaviManager.getInstance().destroyNMapView();
		}
		MapGLSurfaceView mapGLSurfaceView = BaiduNaviManager.getInstance()
				.createNMapView(this);
		View view = BNavigator.getInstance().init(this, getIntent().getExtras(),
				mapGLSurfaceView);
		setContentView(view);
		mapGLSurfaceView.setTraffic(true);
	}

	@Override
	public void init() {
		BNavigator.getInstance().setListener(navigatorListener);
		BNavigator.getInstance().startNav();
		BNTTSPlayer.initPlayer();
		BNavigatorTTSPlayer.setTTSPlayerListener(new TtsPlayerListener(this));
		BNRoutePlaner.getInstance().setObserver(new RoutePlanObserver(this,new RoutePlanListener(this)));
	}

	
	@Override
	public void refresh(Message msg) {
		switch (msg.what) {
		default: break;
		}
	}
	
	@Override
	public void onResume() {
		BNavigator.getInstance().resume();
		super.onResume();
		MobclickAgent.onResume(this);
		BNMapController.getInstance().onResume();
	}
	
	
	@Override
	public void onPause() {
		BNavigator.getInstance().pause();
		super.onPause();
		MobclickAgent.onPause(this);
		BNMapController.getInstance().onPause();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		BNavigator.getInstance().onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);

	}
	
	@Override
	public void onBackPressed() {
		// Back is handed entirely to the navigator; super.onBackPressed is not called, so the
		// default finish does not happen here.
		BNavigator.getInstance().onBackPressed();
	}
	@Override
	public void onDestroy() {
		BNavigator.destory();
		// Clearing the static route-plan observer and TTS listener drops the references to this
		// activity that init registered.
		BNRoutePlaner.getInstance().setObserver(null);
		BNavigatorTTSPlayer.setTTSPlayerListener(null);
		super.onDestroy();
	}
}
