package com.prilara.android.customcontrol;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import unnamed.MatrixImageLayoutListener;

/**
 * Image view that fits its picture to the view and lets the user pinch it between the fitted
 * size and MAX_SCALE times that, and drag it within its edges.
 */
public class MatrixImageView extends ImageView {

	protected static final float MAX_SCALE = 4f;

	protected Matrix matrix = new Matrix();
	private float fitScale = 1f;
	private float lastX, lastY;
	private ScaleGestureDetector scaleDetector;

	public MatrixImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		getViewTreeObserver().addOnPreDrawListener(new MatrixImageLayoutListener(this));
	}

	/**
	 * Fits the picture once the view has its size.
	 */
	public static void initAfterLayout(MatrixImageView view) {
		view.fitImage();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (getWidth() > 0) {
			fitImage();
		}
	}

	private void fitImage() {
		Drawable d = getDrawable();
		if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || getWidth() == 0) {
			return;
		}
		fitScale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
		matrix.setScale(fitScale, fitScale);
		matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * fitScale) / 2,
				(getHeight() - d.getIntrinsicHeight() * fitScale) / 2);
		setImageMatrix(matrix);
	}

	protected float currentScale() {
		float[] values = new float[9];
		matrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/**
	 * Scales by factor around (px, py), kept between the fitted size and MAX_SCALE times it.
	 */
	protected void zoom(float factor, float px, float py) {
		float scale = currentScale();
		factor = Math.max(fitScale / scale, Math.min(fitScale * MAX_SCALE / scale, factor));
		matrix.postScale(factor, factor, px, py);
		cutting();
	}

	/**
	 * Keeps the picture on screen: centred along an axis where it is smaller than the view, else
	 * with no gap at its edges.
	 */
	public void cutting() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(rect);
		float dx = rect.width() <= getWidth() ? (getWidth() - rect.width()) / 2 - rect.left
				: Math.max(getWidth() - rect.right, Math.min(-rect.left, 0));
		float dy = rect.height() <= getHeight() ? (getHeight() - rect.height()) / 2 - rect.top
				: Math.max(getHeight() - rect.bottom, Math.min(-rect.top, 0));
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				cutting();
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		}
		return true;
	}
}
