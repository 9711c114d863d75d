/*
 * A FrameLayout that records, through a static setter, the index of the child button currently
 * shown. The value -1 means none has been reported.
 */
package com.prilara.android.customcontrol.floatingactionbutton.rfabgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 放多个浮动按钮、一次显示其中一个的容器；记录当前显示的按钮下标。
 * 只有 unnamed 中的显示/隐藏动画监听器用到它，这里只留它们调用的成员。
 */
public class RapidFloatingActionButtonGroup extends FrameLayout {
	private int currentPosition = -1;

	public RapidFloatingActionButtonGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only stores the index; no child's visibility is changed.
	 */
	public static void onButtonShown(RapidFloatingActionButtonGroup group, int position) {
		group.currentPosition = position;
	}
}
