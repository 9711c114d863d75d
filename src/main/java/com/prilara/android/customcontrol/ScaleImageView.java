package com.prilara.android.customcontrol;

import android.content.Context;
import android.util.AttributeSet;

/**
 * MatrixImageView that zooms to its maximum around a point. Only ScaleImageDoubleTapListener in
 * unnamed uses it; it holds only the members that listener calls.
 */
public class ScaleImageView extends MatrixImageView {

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void maxZoomTo(int x, int y) {
		zoom(MAX_SCALE, x, y);
	}
}
