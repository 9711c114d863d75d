/*
 * Shows a string from the launching intent as a single full-screen TextView. init reads the text
 * before initView inflates and fills the view, and a click listener built with this activity is
 * attached to the text.
 */
package com.prilara.android.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.ui.BaseActivity;

import unnamed.LargeTextSizeBackListener;

public class LargeTextSizeActivity extends BaseActivity {

	private String text;
	private TextView textView;
	/**
	 * Extra key callers use to pass the text. A missing extra leaves text null, which TextView
	 * displays as empty.
	 */
	public static String TEXT_FIELD = "text";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		initView();
	}

	public void init() {
		Intent intent = getIntent();
		text = intent.getStringExtra(TEXT_FIELD);
	}

	public void initView() {
		LayoutInflater flater = LayoutInflater.from(this);
		textView = (TextView) flater.inflate(R.layout.large_textview, null);
		textView.setText(text);
		// The inflated TextView is the whole content view, with no surrounding layout.
		setContentView(textView);
		textView.setOnClickListener(new LargeTextSizeBackListener(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home item behaves like Back.
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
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
