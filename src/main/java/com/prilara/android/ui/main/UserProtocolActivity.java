/*
 * Shows the user agreement page in a WebView loaded from a fixed URL, preferring any cached copy
 * over the network. The Umeng analytics session is paused and resumed with the activity's
 * lifecycle. The home menu item behaves like the back key.
 */
package com.prilara.android.ui.main;

import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.consts.Software;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;

import java.io.File;

public class UserProtocolActivity extends BaseActivity implements IActivity{

	private static String protocolUrl ="http://carapp.example/agreement/mobile";
	private static String localPath = Software.SD_PATH + "/carapp/download/" +"user_protocol.html";
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_layout_user_protocol);
		// init runs before initView, following the IActivity call order; here init does nothing.
		init();
		initView();
	}
	
	@Override
	public void init() {
		
	}

	@Override
	public void initView() {
		webView = (WebView)findViewById(R.id.webview_up);
		// LOAD_CACHE_ELSE_NETWORK serves a cached copy whenever one exists, even a stale one, and
		// goes to the network only otherwise.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		
		webView.loadUrl(protocolUrl);
		
		setProgressBarIndeterminateVisibility(false);
	}
	
	/**
	 * Returns true only when File.exists reports the path present. Any exception raised during the
	 * check is swallowed and yields false.
	 */
	public boolean isFileExists(String fileName) {
		boolean result = false;
		try {
			File f = new File(fileName);
			if (f.exists()) {
				result = true;
			}
		} catch (Exception e) {

		}
		return result;
	}

	@Override
	public void refresh(Message msg) {
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action-bar home item is handled like the back key, and returning true marks the item
		// as consumed.
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
