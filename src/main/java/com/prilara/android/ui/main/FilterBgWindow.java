/*
 * A full-screen, transparent, non-focusable popup whose content is a semi-transparent background
 * layout. Touches on that layout go to FilterBgTouchListener, which is given the popup itself.
 */
package com.prilara.android.ui.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.prilara.android.R;

import unnamed.FilterBgTouchListener;

public class FilterBgWindow extends PopupWindow {
	private View backgroundView;

	public FilterBgWindow(Activity context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		backgroundView = inflater.inflate(R.layout.app_standar_transparent_semi_bg, null);
		setContentView(backgroundView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		// Not focusable, so key events and the keyboard stay with the window underneath.
		this.setFocusable(false);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		this.setBackgroundDrawable(dw);
		// 触屏监听
		backgroundView.setOnTouchListener(new FilterBgTouchListener(this));
	}

}
