/*
 * Hosts two order-list fragments in one container and switches between them as tabs. Both
 * fragments are created in onResume if they do not exist yet, and the first resume shows tab 1,
 * the pay-orders list. switchTab records the shown tab in currentTab, and the static switchTabFor
 * lets outside code call it. View clicks with ids 1 and 2 pick a tab, and the action bar's right
 * button gets a GrouponClickListener.
 */
package com.prilara.android.ui.refuel;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.prilara.android.R;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.fragments.FuelGrouponWaitComOrdersFragment;
import com.prilara.android.ui.fragments.FuelGrouponWaitPayOrdersFragment;

import unnamed.GrouponClickListener;

public class RefuelListGrouponListActivity extends BaseActivity implements View.OnClickListener, IActivity,
		FuelGrouponWaitPayOrdersFragment.OnNotifyListener {
	private ActionBarM actionBar;

	/**
	 * 0 means no tab has been shown yet; after that it is 1 or 2.
	 */
	private int currentTab = 0;

	private FuelGrouponWaitComOrdersFragment comOrdersFragment;
	private FuelGrouponWaitPayOrdersFragment payOrdersFragment;

	public static void switchTabFor(RefuelListGrouponListActivity corrupt, int tab) {
		corrupt.switchTab(tab);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refuel_list_groupon_list);

		this.init();
		this.initView();

	}

	@Override
	public void init() {
		actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);
		actionBar.setOnClickListenerRightFirst(new GrouponClickListener(this));
	}

	@Override
	public void initView() {

	}

	@Override
	public void onResume() {
		super.onResume();

		// The fragments are created once and reused on later resumes; switchTab replaces the
		// container with these fields, so they must exist before it runs.
		if (comOrdersFragment == null) {
			comOrdersFragment = new FuelGrouponWaitComOrdersFragment();
		}
		if (payOrdersFragment == null) {
			payOrdersFragment = new FuelGrouponWaitPayOrdersFragment();
		}

		// Only the first resume picks a tab, so coming back to the screen keeps the tab that was
		// last shown.
		if (currentTab == 0) {
			this.switchTab(1);
		}
	}

	@Override
	public void refresh(Message message) {
		switch (message.what) {

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Compares the clicked view's id with the literals 1 and 2, so only views given those ids
		// switch tabs.
		case 1:
			this.switchTab(1);
			break;
		case 2:
			this.switchTab(2);
			break;
		}
	}

	@Override
	public void notifyChange() {
	}

	/**
	 * Shows the given tab. Index 2 shows tab 2 (comOrdersFragment); any other index
	 * shows tab 1 (payOrdersFragment).
	 */
	private void switchTab(int index) {
		if (index == 2) {
			currentTab = 2;
			// replace swaps out whatever fragment is in fragment_fl, and commit applies the change
			// asynchronously.
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_fl, comOrdersFragment).commit();
		} else {
			currentTab = 1;
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_fl, payOrdersFragment).commit();
		}
	}
}
