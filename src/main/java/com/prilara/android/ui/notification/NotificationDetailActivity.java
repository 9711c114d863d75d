/*
 * Shows one stored system message, found by the n_id extra, either as a web page or as a plain
 * title and text, and marks it read on first view. onCreate reads the id, finds the views, then
 * loads the message once; nothing reloads it on resume.
 */
package com.prilara.android.ui.notification;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.MessageBean;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.db.MessageBeanDBOperation;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;

import java.util.HashMap;

public class NotificationDetailActivity extends BaseActivity implements IActivity {
	
	private TextView titleView;
	private WebView webView;
	private TextView contentView;

	/**
	 * Stays 0 when the intent has no n_id extra.
	 */
	private int messageId = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_detail);
		
		init();
		initView();
		initLoadingView();
	}

	@Override
	public void init() {
		messageId = getIntent().getIntExtra("n_id", 0);
	}

	@Override
	public void initView() {
		ActionBarM actionbar = (ActionBarM) findViewById(R.id.ab_actionbar);
		actionbar.setTextLeftSecond(R.string.title_notification_detail);

		titleView = (TextView) findViewById(R.id.txt_msg_title);
		contentView = (TextView) findViewById(R.id.txt_msg_content);
		webView = (WebView) findViewById(R.id.webview_up);
		// A cached copy is used before the network, and JavaScript is enabled for the loaded page.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.getSettings().setJavaScriptEnabled(true);
	}
	
	private void initLoadingView(){
		MessageBean msg = MessageBeanDBOperation.getInstance().querySystemMessageBean(messageId);
		// An id with no stored message leaves the screen as laid out.
		if( msg != null ){
			String content = msg.getUrl();
			if (isUrl(content)) {
				if (!content.startsWith("http://"))
					content = "http://" + content;
				
				webView.loadUrl(content);
				titleView.setVisibility(View.GONE);
				contentView.setVisibility(View.GONE);
			} else {
				contentView.setText(msg.getNtext());
				titleView.setVisibility(View.VISIBLE);
				titleView.setText(msg.getTitle());
				webView.setVisibility(View.GONE);
			}
			
			// 2 marks an unread message, 1 a read one
			if( msg.getIs_read() == 2 ){
				// Both the in-memory bean and the database row, keyed by its local _id, are set to
				// read.
				msg.setIs_read(1);
				
				HashMap<String, String> args = new HashMap<String, String>();
				args.put("_id", String.valueOf(msg.get_id()));
				MessageBeanDBOperation.getInstance().markAsRead(args);
			}
		}
	}
	
	private boolean isUrl(String url) {
		// Any other value, null included, is not treated as a URL, so the text views show the
		// message instead.
		return url != null && (url.startsWith("www.") || url.startsWith("http://"));
	}
	
	@Override
	public void refresh(Message msg) {
		switch (msg.what) {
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
