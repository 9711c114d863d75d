/*
 * Shows one bitmap scaled to fit the given screen size, then scaled by zoom percent and shifted by
 * a drag offset, all computed in onDraw. onTouchEvent turns one-finger moves into offset changes
 * and two-finger spread into zoom between 50 and 400. A release with no movement goes to onTap,
 * which defers a single tap as a delayed handler message and treats a second tap inside the
 * double-tap timeout as a double tap. Zoom animation is driven by zoomRunnable posted on the
 * shared handler; onDraw stops it once zoom reaches zoomTarget.
 */
package com.prilara.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import unnamed.PinchZoomTask;

/**
 * 全屏看图：图片先按屏幕大小缩放居中(zoom=100，单位为百分比)，单指拖动、双指缩放。
 * 单击向 handler 发 what=100 的消息(看图页据此关闭)；双击放大到200%(PinchZoomTask 逐步放大)，再双击复原。
 */
public class PinchableImageView extends View {
	private static final int MSG_SINGLE_TAP = 100;
	private static final int MIN_ZOOM = 50;
	private static final int MAX_ZOOM = 400;
	private static final int DOUBLE_TAP_ZOOM = 200;

	private final int screenWidth;
	private final int screenHeight;
	private final Handler handler;
	private final Runnable zoomRunnable = new PinchZoomTask(this);
	private final Matrix matrix = new Matrix();
	private final int touchSlop;
	private Bitmap bitmap;
	private int zoom = 100;
	/**
	 * Integer.MAX_VALUE means no animation target, so the check in onDraw never fires until onTap
	 * sets 200.
	 */
	private int zoomTarget = Integer.MAX_VALUE;
	private float offsetX;
	private float offsetY;
	private float lastX;
	private float lastY;
	private float downX;
	private float downY;
	private boolean moved;
	private float startDistance;
	private int startZoom;

	public PinchableImageView(Context context, int screenWidth, int screenHeight, Handler handler) {
		super(context);
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.handler = handler;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public static Handler getHandler(PinchableImageView view) {
		return view.handler;
	}

	public static int getZoom(PinchableImageView view) {
		return view.zoom;
	}

	public static Runnable getZoomRunnable(PinchableImageView view) {
		return view.zoomRunnable;
	}

	public static void setZoom(PinchableImageView view, int zoom) {
		view.zoom = zoom;
		view.invalidate();
	}

	public void setImageBitmap(Bitmap bm) {
		bitmap = bm;
		zoom = 100;
		offsetX = 0;
		offsetY = 0;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Snaps zoom to the target, clears the target and removes pending zoomRunnable posts, so
		// stepping stops at exactly 200 even if the last step overshoots.
		if (zoom >= zoomTarget) {
			zoom = zoomTarget;
			zoomTarget = Integer.MAX_VALUE;
			handler.removeCallbacks(zoomRunnable);
		}
		if (bitmap == null) {
			return;
		}
		// Fit scale times zoom percent: a 540x1280 bitmap on a 1080x1920 screen fits at min(2.0,
		// 1.5) = 1.5, and at zoom 200 draws at 3.0.
		float scale = Math.min((float) screenWidth / bitmap.getWidth(), (float) screenHeight / bitmap.getHeight())
				* zoom / 100f;
		matrix.setScale(scale, scale);
		// Centres the scaled bitmap in the view, then adds the drag offset; at scale 3.0 in a
		// 1080-wide view the left edge sits at (1080 - 1620) / 2 = -270 plus offsetX.
		matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2 + offsetX,
				(getHeight() - bitmap.getHeight() * scale) / 2 + offsetY);
		canvas.drawBitmap(bitmap, matrix, null);
	}

	private static float spacing(MotionEvent ev) {
		float x = ev.getX(0) - ev.getX(1);
		float y = ev.getY(0) - ev.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = lastY = ev.getY();
			moved = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Only the second finger starts a pinch; marking moved keeps the final lift from
			// counting as a tap.
			if (ev.getPointerCount() == 2) {
				startDistance = spacing(ev);
				startZoom = zoom;
				moved = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (ev.getPointerCount() >= 2) {
				if (startDistance > 0) {
					// Zoom scales with finger spread from the pinch start: startZoom 100 with
					// distance 200 growing to 300 gives 150, clamped to 50..400; startDistance 0
					// after a finger lifts skips this.
					zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, (int) (startZoom * spacing(ev) / startDistance)));
				}
			} else {
				// Movement past touch slop from the down point cancels the tap, though the offset
				// still follows every small move.
				if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
					moved = true;
				}
				offsetX += ev.getX() - lastX;
				offsetY += ev.getY() - lastY;
			}
			lastX = ev.getX();
			lastY = ev.getY();
			invalidate();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			startDistance = 0;
			// 剩下的手指接着拖动，不跳动
			int rest = ev.getActionIndex() == 0 ? 1 : 0;
			lastX = ev.getX(rest);
			lastY = ev.getY(rest);
			break;
		case MotionEvent.ACTION_UP:
			if (!moved) {
				onTap();
			}
			break;
		}
		return true;
	}

	/** 第一次单击延迟发出，双击超时内再点一次就当作双击。 */
	private void onTap() {
		// A pending tap message means this is the second tap: the delayed single tap is cancelled,
		// and the image is reset if already at 200 or more, otherwise animated up to 200.
		if (handler.hasMessages(MSG_SINGLE_TAP)) {
			handler.removeMessages(MSG_SINGLE_TAP);
			if (zoom >= DOUBLE_TAP_ZOOM) {
				// Re-setting the same bitmap restores zoom 100 and zero offset.
				setImageBitmap(bitmap);
			} else {
				zoomTarget = DOUBLE_TAP_ZOOM;
				handler.post(zoomRunnable);
			}
		} else {
			// The single tap reaches the handler only when no second tap arrives within the
			// double-tap timeout.
			handler.sendEmptyMessageDelayed(MSG_SINGLE_TAP, ViewConfiguration.getDoubleTapTimeout());
		}
	}
}
