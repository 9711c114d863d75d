package com.prilara.android.customcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import unnamed.ScaleImageDoubleTapListener;

/**
 * MatrixImageView that also zooms to its maximum around a double-tapped point.
 */
public class ScaleImageView extends MatrixImageView {

	private GestureDetector gestureDetector;

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new ScaleImageDoubleTapListener(this));
	}

	public void maxZoomTo(int x, int y) {
		zoom(MAX_SCALE, x, y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
}
