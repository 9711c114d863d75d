/*
 * Full-screen PopupWindow whose content is the inflated semi-transparent layout over a transparent
 * background drawable. Touches on that content go to a PopupBgTouchListener built with this
 * window.
 */
package com.prilara.android.ui.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.prilara.android.R;

import unnamed.PopupBgTouchListener;

/**
 * 带半透明背景的全屏popup窗口
 */
public class PopupBgWindow extends PopupWindow {

	private View backgroundView;

	@SuppressWarnings("deprecation")
	public PopupBgWindow(Activity activity) {
		super(activity);
		// popup的layout解析view
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null root, so no parent layout params apply; the size comes from
		// setWidth and setHeight.
		backgroundView = inflater.inflate(R.layout.app_standar_transparent_semi_bg, null);
		this.setContentView(backgroundView);
		// 设置窗体的大小
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);

		// 设置窗体不获取焦点
		this.setFocusable(false);
		// 背景设置为透明
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));

		// 背景的触摸事件处理
		backgroundView.setOnTouchListener(new PopupBgTouchListener(this));
	}
}
