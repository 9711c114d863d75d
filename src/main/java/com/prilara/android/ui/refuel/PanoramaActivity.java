/*
 * Shows one image, given by the url extra, in a pinch-zoomable view. init starts an asynchronous
 * load through the Universal Image Loader and hands the result to PanoramaImageLoadingListener,
 * which can reach this activity's context and image view through the static accessors. The action
 * bar's right button gets a delete click listener. While resumed, the activity is registered with
 * the controller manager, though refresh and onClick handle no cases.
 */
package com.prilara.android.ui.refuel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.PinchableImageView;

import unnamed.PanoramaDeleteClickListener;
import unnamed.PanoramaImageLoadingListener;

public class PanoramaActivity extends BaseActivity implements
		View.OnClickListener, IActivity {

	/**
	 * Public, static and not final, with the values 1 and 2; inside this class RESULT_OK names
	 * this field rather than Activity.RESULT_OK.
	 */
	public static int RESULT_OK = 1, RESULT_DELETE = 2;

	private Intent intent = null;

	private ActionBarM actionBar;

	private PinchableImageView pinchImageView;

	private int createTime;

	private Context activityContext;

	public static Context getActivityContext(PanoramaActivity corrupt) {
		return corrupt.activityContext;
	}

	/**
	 * Stores the view on the given activity and returns that same view.
	 */
	public static PinchableImageView setPinchImageView(
			PanoramaActivity corrupt, PinchableImageView pinchImageView) {
		corrupt.pinchImageView = pinchImageView;
		return corrupt.pinchImageView;
	}

	public static PinchableImageView getPinchImageView(PanoramaActivity corrupt) {
		return corrupt.pinchImageView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_panorama);
		this.init();
		this.initView();
	}

	@Override
	public void init() {
		activityContext = this;
		// Time stamp truncated to int in the same way as the other screens' activity flags.
		createTime = (int) System.currentTimeMillis();
		this.intent = getIntent();

		String url = this.intent.getStringExtra("url");

		// A null url starts no load, and the screen stays empty.
		if (url != null) {
			if (url.startsWith("http://")) {
				showProgressDialog(getString(R.string.txt_loading));
			}

			ImageLoader.getInstance().loadImage(url,
					new PanoramaImageLoadingListener(this));
		}
	}

	@Override
	public void initView() {

		this.actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);
		actionBar.setOnClickListenerRightFirst(new PanoramaDeleteClickListener(
				this));
	}

	@Override
	public void refresh(Message message) {
		switch (message.what) {

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {

		case android.R.id.home:
			this.onBackPressed();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ApplicationContext
				.getInstance()
				.getControllerManager()
				.removeIActivity(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ApplicationContext
				.getInstance()
				.getControllerManager()
				.addIActivity(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public static void startActivity(Context curContext, String url) {
		Intent intent = new Intent(curContext, PanoramaActivity.class);
		intent.putExtra("url", url);
		curContext.startActivity(intent);
	}

	/**
	 * Starts the viewer for a result, so the caller gets back the value set by whatever closes it
	 * under requestCode.
	 */
	public static void startActivityForResult(Activity activity, String url,
			int requestCode) {
		Intent intent = new Intent(activity, PanoramaActivity.class);
		intent.putExtra("url", url);
		activity.startActivityForResult(intent, requestCode);
	}

}
