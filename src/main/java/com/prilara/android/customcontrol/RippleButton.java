package com.prilara.android.customcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button with a spreading ripple of the given radius while it animates. Only
 * RippleButtonAnimatorListener in unnamed uses it; it holds only the members that listener calls
 * (nothing starts the ripple or draws it).
 */
public class RippleButton extends Button {

	private float radius;
	private boolean animating;

	public RippleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static void setAnimating(RippleButton button, boolean animating) {
		button.animating = animating;
	}

	public void setRadius(float radius) {
		this.radius = radius;
		invalidate();
	}
}
