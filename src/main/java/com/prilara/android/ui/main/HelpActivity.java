/*
 * Displays the static help layout without a title bar. Its click, init, initView and refresh hooks
 * are all empty.
 */
package com.prilara.android.ui.main;

import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.prilara.android.R;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;

public class HelpActivity extends BaseActivity implements OnClickListener,
		IActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_help);
		
		init();
		initView();
	}

	@Override
	public void onClick(View arg0) {
		
	}

	@Override
	public void init() {

	}

	@Override
	public void initView() {
		
	}

	@Override
	public void refresh(Message msg) {
	}

	/**
	 * The action-bar home item acts as Back; other items fall through to the base handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
