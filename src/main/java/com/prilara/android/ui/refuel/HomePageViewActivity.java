/*
 * Shows one web page in a WebView, with the address and the action-bar title taken from the url
 * and title extras that startActivity puts in the intent. A missing or empty title falls back to
 * the app name, and a missing or empty url falls back to a fixed home page. Page navigation,
 * downloads and the back key are handled by separate listener classes. refresh receives messages
 * but does nothing with them.
 */
package com.prilara.android.ui.refuel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.ToastUtils;

import unnamed.HomePageBackKeyListener;
import unnamed.HomePageDownloadListener;
import unnamed.HomePageWebViewClient;

/**
 * 首页<br>
 * 可用作广告页等其他独立的网页
 */
public class HomePageViewActivity extends BaseActivity implements IActivity {
	private WebView webView;
	
	/**
	 * Gives code outside the class access to the private webView.
	 */
	public static WebView getWebView(HomePageViewActivity corrupt) {
		return corrupt.webView;
	}
	
	/**
	 * 根据出入的url地址加载指定网页
	 * @param url 网页地址
	 */
	public static void startActivity(Context curContext, String url, String title) {
		Intent intent= new Intent(curContext, HomePageViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		curContext.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_standar_layout_webview);
		// initView must run before init, because init loads the page into the webView that
		// initView looks up.
		initView();
		init();
	}

	@Override
	public void init() {
		try {
			String url = getIntent().getStringExtra("url");
			if (url==null || url.equals(""))
				url = "http://www.homepage.example/";
			loadHomePage(url);
		} catch (Exception e) {
			ToastUtils.toastShort(this, getString(R.string.err_unknown));
			// On any failure the screen shows a short error and closes itself.
			super.onBackPressed();
		}
	}

	@Override
	public void initView() {
		ActionBarM actionBarm= (ActionBarM) findViewById(R.id.ab_actionbar);
		try {
			String title = getIntent().getStringExtra("title");
			if (title==null || title.equals(""))
				title = getString(R.string.app_name);
			actionBarm.setTextLeftSecond(title);
		} catch (Exception e) {
			ToastUtils.toastShort(this, getString(R.string.err_unknown));
			super.onBackPressed();
		}
		
		webView=(WebView)findViewById(R.id.webView);
		
		webView.setWebViewClient(new HomePageWebViewClient(HomePageViewActivity.this));
		webView.setDownloadListener(new HomePageDownloadListener(HomePageViewActivity.this));
		webView.setOnKeyListener(new HomePageBackKeyListener(HomePageViewActivity.this));//为WebView注册向后按键监听
	
	}

	@Override
	public void refresh(Message message) {

	}

	/**
	 * 装载主页 <br>
	 * 通过webUrl定位主页地址
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void loadHomePage(String webUrl) {
		// JavaScript is enabled before loading, so the first page already runs with it.
		webView.getSettings().setJavaScriptEnabled(true);// 支持js
		if (URLUtil.isNetworkUrl(webUrl)) {// 判断是否合法网址
			webView.loadUrl(webUrl);
		} else {
			Toast.makeText(this, "输入非法网站\n" + webUrl, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
