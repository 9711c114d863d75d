package com.prilara.android.customcontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import unnamed.RippleButtonAnimatorListener;

/**
 * Button that, when pressed, draws a circle spreading from the touch point while the button
 * fades a little; RippleButtonAnimatorListener resets both when the ripple ends.
 */
public class RippleButton extends Button {

	private float radius;
	private float touchX, touchY;
	private boolean animating;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RippleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0x33ffffff);
	}

	public static void setAnimating(RippleButton button, boolean animating) {
		button.animating = animating;
	}

	public void setRadius(float radius) {
		this.radius = radius;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !animating) {
			touchX = event.getX();
			touchY = event.getY();
			AnimatorSet set = new AnimatorSet();
			set.playTogether(ObjectAnimator.ofFloat(this, "radius", 0f, (float) Math.hypot(getWidth(), getHeight())),
					ObjectAnimator.ofFloat(this, "alpha", 1f, 0.7f));
			set.setDuration(400);
			set.addListener(new RippleButtonAnimatorListener(this));
			set.start();
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (animating) {
			canvas.drawCircle(touchX, touchY, radius, paint);
		}
	}
}
