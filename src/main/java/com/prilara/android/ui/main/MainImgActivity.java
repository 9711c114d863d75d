/*
 * Loads one image by URL and shows it full screen in a pinch-zoom view. onCreate calls initView
 * first, which shows a progress dialog, blacks out the window and builds the view sized to the
 * screen. It then calls init, which asks the shared controller manager to run the image request
 * with the URL wrapped in JSON. Results arrive through refresh while the activity is registered
 * with the manager, between onResume and onPause. Only then is the view set as content and the
 * dialog closed.
 */
package com.prilara.android.ui.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.controllers.ControllerManager;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.PinchableImageView;

import org.json.JSONObject;

import unnamed.MainImgHandler;

public class MainImgActivity extends BaseActivity implements IActivity {

	private PinchableImageView imageView;
	private String url;
	private ControllerManager controllerManager;
	/**
	 * Created with the activity instance and handed to the image view in initView.
	 */
	private Handler handler = new MainImgHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		init();
	}

	@Override
	public void init() {
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		controllerManager = ApplicationContext.getInstance()
				.getControllerManager();
		// A failure while building or starting the request is only printed; nothing else is done.
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("url", url);
			controllerManager.startTask(RequestIDs.REQUEST_IMAGE, jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initView() {
		showProgressDialog(getResources().getText(R.string.txt_refreshing)
				.toString());
		getWindow().setBackgroundDrawableResource(android.R.color.black);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// This is not yet the content view. refresh sets it once a result arrives; until then only
		// the black window and the dialog show.
		imageView = new PinchableImageView(getApplicationContext(),
				screenWidth, screenHeight, handler);

	}

	@Override
	public void refresh(Message msg) {
		Bitmap bitmap;
		switch (msg.what) {
		// Code 9 shows a built-in placeholder drawable instead of the image.
		case 9: {
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_menu_report_image);
			imageView.setImageBitmap(bitmap);
			setContentView(imageView);
			dismissProgressDialog();
			break;
		}
		case 10: {
			// Code 10 expects msg.obj to be a BitmapDrawable; any other type fails the cast.
			bitmap = ((BitmapDrawable) ((Drawable) msg.obj)).getBitmap();
			imageView.setImageBitmap(bitmap);
			setContentView(imageView);
			dismissProgressDialog();
			break;
		}

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Fetched here if init has not set the field yet.
		if (controllerManager == null) {
			controllerManager = ApplicationContext.getInstance()
					.getControllerManager();
		}
		controllerManager.addIActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (controllerManager != null) {
			controllerManager.removeIActivity(this);
		}
	}
}
