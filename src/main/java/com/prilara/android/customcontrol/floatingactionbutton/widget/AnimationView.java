/*
 * A View that holds a current frame number and an open/close listener. Both are reached through
 * static accessors, and the class itself overrides no drawing.
 */
package com.prilara.android.customcontrol.floatingactionbutton.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 逐帧绘制开/关动画的视图：动画器把当前帧写进来并重绘，开始/结束通知 ProbeAnimationListener。
 * 只有 unnamed 中的动画监听器用到它，这里只留它们读写的成员。
 */
public class AnimationView extends View {
	private ProbeAnimationListener animationListener;
	private int animationFrame;

	/**
	 * Four callbacks mark where opening and closing each start and end.
	 */
	public interface ProbeAnimationListener {
		void onAnimationDrawableOpenStart();

		void onAnimationDrawableOpenEnd();

		void onAnimationDrawableCloseStart();

		void onAnimationDrawableCloseEnd();
	}

	public AnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static ProbeAnimationListener getAnimationListener(AnimationView view) {
		return view.animationListener;
	}

	/**
	 * The Integer is unboxed, so a null frame throws NullPointerException. This method also
	 * triggers no redraw.
	 */
	public static void setAnimationFrame(AnimationView view, Integer frame) {
		view.animationFrame = frame;
	}
}
