/*
 * Inflates a network-state bar layout into itself and sends clicks on its inner row to a
 * NetWorkStatedBarClickListener built around this view. Each of the three constructors calls
 * initView after super, so the bar is wired however it is created.
 */
package com.prilara.android.customcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.prilara.android.R;

import unnamed.NetWorkStatedBarClickListener;

public class NetWorkStatedBar extends LinearLayout {

	private LinearLayout stateBar;

	public NetWorkStatedBar(Context context) {
		super(context);
		initView(context);
	}

	public NetWorkStatedBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public NetWorkStatedBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.component_network_stated_bar, this);
		// The inflated layout was attached to this view, so the inner row can be looked up here.
		stateBar = (LinearLayout) findViewById(R.id.network_state_ll);
		stateBar.setOnClickListener(new NetWorkStatedBarClickListener(this));
	}

}
