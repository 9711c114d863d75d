/*
 * Collapses a swiped list row: performDismiss animates the row's layout height from its current
 * height to 0, and the animator listener it attaches, given the position, view and height,
 * finishes the dismissal. Static getters expose the dismiss callback, position and view to outside
 * listeners.
 */
package com.prilara.android.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nineoldandroids.animation.ValueAnimator;

import unnamed.SwipeDismissAnimationListener;

/**
 * 滑动删除条目的ListView：把滑出的条目高度收到0，最后回调 OnDismissCallback。
 * 只有 unnamed 中的 SwipeDismissEndListener、SwipeDismissAnimationListener 用到它，这里只留它们读写的成员(不处理触摸)。
 */
public class SwipeDismissListView extends ListView {
	private static final long ANIMATION_TIME = 200;
	/**
	 * Read only through getDismissPositions and getDismissViews; this class never assigns it or
	 * mDownView.
	 */
	private int mDownPosition;
	private View mDownView;
	private OnDismissCallback onDismissCallback;

	public interface OnDismissCallback {
		void onDismiss(int dismissPosition);
	}

	public SwipeDismissListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static OnDismissCallback getOnDismissCallback(SwipeDismissListView view) {
		return view.onDismissCallback;
	}

	public static int getDismissPositions(SwipeDismissListView view) {
		return view.mDownPosition;
	}

	public static View getDismissViews(SwipeDismissListView view) {
		return view.mDownView;
	}

	/** 把滑出的条目高度收到0，结束时由 SwipeDismissAnimationListener 回调并复原条目。 */
	public static void performDismiss(SwipeDismissListView listView, int position, final View view) {
		// The same LayoutParams object is changed on every frame and set again, so each new height
		// triggers a layout of the row.
		final ViewGroup.LayoutParams lp = view.getLayoutParams();
		// Saved before shrinking because the height is 0 by the end and the listener needs the
		// original value.
		int originalHeight = view.getHeight();
		// A row 120 px high shrinks through values from 120 to 0 over 200 ms.
		ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 0).setDuration(ANIMATION_TIME);
		animator.addListener(new SwipeDismissAnimationListener(listView, position, view, originalHeight));
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				lp.height = (Integer) animation.getAnimatedValue();
				view.setLayoutParams(lp);
			}
		});
		animator.start();
	}
}
