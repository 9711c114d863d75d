/*
 * Shows a web page inside the app. Callers pass a title and a URL through startActivity; the title
 * goes into the custom action bar and the page loads in a JavaScript-enabled WebView. A progress
 * dialog opened in onCreate stays up until the page reports full progress.
 */
package com.prilara.android.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.ui.BaseActivity;

public class WecarWebviewActivity extends BaseActivity {
	private ActionBarM actionBar;
	private WebView webView;

	public static void startActivity(Context context,String title,String link_url) {
		Intent intent = new Intent(context, WecarWebviewActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("link_url", link_url);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_user_protocol);
		showProgressDialog("正在努力加载中......");
		// init must run before initView, because initView uses the action bar and WebView that
		// init looks up.
		init();
		initView();
	}

	public void init() {
		actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);
		webView = (WebView) findViewById(R.id.webview_up);
		webView.getSettings().setJavaScriptEnabled(true);
	}

	public void initView() {
		Intent intent = getIntent();
		if (intent != null) {
			actionBar.setTextLeftSecond(intent.getStringExtra("title"));
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					super.onProgressChanged(view, newProgress);
					// Progress is reported from 0 to 100, and only the final 100 closes the
					// dialog, so a partial load keeps it showing.
					if (newProgress == 100) {
						dismissProgressDialog();
					}
				}
			});
			webView.loadUrl(intent.getStringExtra("link_url"));
		} else {
			// With no intent nothing is loaded, so the dialog opened in onCreate is closed here
			// instead.
			dismissProgressDialog();
		}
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

}
