/*
 * A RelativeLayout that holds a shadow view, a menu view and an opened flag. Each of these is
 * reached only through the static accessors.
 */
package com.prilara.android.customcontrol.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 浮动按钮菜单的容器：半透明遮罩(shadow)和菜单(menu)两层，记录菜单是否已展开。
 * 只有 unnamed 中的开/关动画监听器用到它，这里只留它们读写的成员(两层视图尚无人设置)。
 */
public class RapidFloatingActionLayout extends RelativeLayout {
	private View menuView;
	private View shadowView;
	private boolean opened;

	public RapidFloatingActionLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static View getMenuView(RapidFloatingActionLayout layout) {
		return layout.menuView;
	}

	public static View getShadowView(RapidFloatingActionLayout layout) {
		return layout.shadowView;
	}

	/**
	 * Only records the state. It neither shows nor hides the shadow or menu.
	 */
	public static void setOpened(RapidFloatingActionLayout layout, boolean opened) {
		layout.opened = opened;
	}
}
