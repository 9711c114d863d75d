/*
 * A single-method callback that RapidFloatingActionButton.onClick invokes when this listener is
 * set.
 */
package com.prilara.android.customcontrol.floatingactionbutton.listener;

/**
 * 浮动按钮单独使用(不展开菜单)时的点击回调。
 */
public interface OnRapidFloatingButtonSeparateListener {
	void onRFABClick();
}
