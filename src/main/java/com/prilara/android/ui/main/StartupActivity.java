/*
 * Splash screen that sets up shared app state and the speech service on creation, fades in the
 * logo and, after a delay, opens either the refuel screen or the guide screen and finishes itself.
 * Which screen it opens depends on a per-release boolean preference read in init. The choice is
 * posted as a delayed message to a StartupHandler built with this activity, and the static launch
 * methods are the handler's way to open each screen. A location listener registered in init is
 * removed in onPause.
 */
package com.prilara.android.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.iflytek.cloud.SpeechUtility;
import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.service.LocationService;
import com.prilara.android.ui.refuel.RefuelActivity;

import unnamed.StartupHandler;

public class StartupActivity extends Activity implements LocationService.LocationListener {
	
	private static final int MSG_GUIDE = 1000;
	private static final int MSG_REFUEL = 1001;
	
	/**
	 * Three seconds in milliseconds; both routes in init wait this long, so the splash stays
	 * visible for that time.
	 */
	private static final long DELAY_MILLIS = 3 * 1000;
	
	boolean isFirstIn = false;

	private Handler handler = new StartupHandler(this);

	// Entry points for StartupHandler
	public static void launchRefuel(StartupActivity activity) {
		activity.openRefuelActivity();
	}

	public static void launchGuide(StartupActivity activity) {
		activity.openGuideActivity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.startup);
		init();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
		// Pairs with the registerListener call made in init.
		ApplicationContext.getInstance().getLocationService()
				.unregisterListener(this);
	}
	
	public void init() {

		ApplicationContext.getInstance().setContext(this);

		ApplicationContext.getInstance().getLocationService()
				.registerListener(this);

		// 讯飞语音初始化
		SpeechUtility.createUtility(getApplicationContext(), "appid=YOUR_IFLYTEK_APP_ID");
		SharedPreferences preferences = getSharedPreferences("first_pref", MODE_PRIVATE);

		// 取得相应的值，如果没有该值，说明还未写入，用true作为默认值
		isFirstIn = preferences.getBoolean(ApplicationContext.getInstance().getReleaseVersionName()+"isFirstIn", true);
		// The key is the release version name followed by "isFirstIn", so each release reads its
		// own flag. A missing key reads as true, which takes the refuel route with tip flag bit 1
		// set. Only a stored false takes the guide route.
		if (!isFirstIn) {
			handler.sendEmptyMessageDelayed(MSG_GUIDE, DELAY_MILLIS);
		} else {
			ApplicationContext.getInstance().setTipInfoFlagBit(1, true);
			handler.sendEmptyMessageDelayed(MSG_REFUEL, DELAY_MILLIS);
		}
		startLogoAnimation();
		initPlaceholder();
	}
	
	/**
	 * Both open methods finish the splash after starting the next screen, so Back from that screen
	 * does not return here.
	 */
	private void openRefuelActivity() {
		Intent intent = new Intent(this, RefuelActivity.class);
		startActivity(intent);
		finish();
	}

	private void openGuideActivity() {
		Intent intent = new Intent(this, GuideActivity.class);
		startActivity(intent);
		finish();
	}

	private void initPlaceholder() {
	}
	
	
	private void startLogoAnimation() {     
        // 渐渐显示  
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);  
        // Fades the logo container from transparent to opaque over 500 ms; setAnimation attaches
        // it to play when the view is drawn rather than starting it at once.
        animation.setDuration(500);  
        LinearLayout layout = (LinearLayout) findViewById(R.id.img_logo); 
        layout.setAnimation(animation);  
	}

	@Override
	public void onLocationChanged(BDLocation location) {
	}
}
