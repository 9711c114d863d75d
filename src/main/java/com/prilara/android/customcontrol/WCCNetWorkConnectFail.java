/*
 * Network failure page that inflates the refresh layout into itself and lets its owner attach a
 * click handler to the refresh button.
 */
package com.prilara.android.customcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.prilara.android.R;

public class WCCNetWorkConnectFail extends RelativeLayout {
	private View failView;
	private ImageButton refreshButton;
	
	public WCCNetWorkConnectFail(Context context) {
		super(context);
		initView(context);
	}

	public WCCNetWorkConnectFail(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this view as root returns that root, so failView is this panel itself.
		failView = inflater.inflate(R.layout.refresh_fail_page, this);
		refreshButton = (ImageButton)failView.findViewById(R.id.refresh_btn);
	}
	// 刷新按钮
	public void setImageButtonOnClickListener(OnClickListener click) {
		// A null listener is ignored, so passing null cannot clear an existing handler.
		if (click != null) {
			refreshButton.setOnClickListener(click);
		}
	}
}
