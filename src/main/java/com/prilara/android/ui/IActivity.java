/*
 * Contract for screens: set up views, load initial data, and redraw views from a Message.
 */
package com.prilara.android.ui;

import android.os.Message;

public interface IActivity {

	/**
	 * 初始化View控件
	 */
	public void initView();

	/**
	 * 初始化数据
	 */
	public void init();
	
	/**
	 * 刷新View控件
	 */
	public void refresh(Message msg);

	
}
