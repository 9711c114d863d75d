/*
 * A ViewPager that also reports a tap: onTouchEvent remembers where a press began and, on a
 * release close to that point, passes the current item to the registered listener, while every
 * event still goes to the pager so swiping works.
 */
package com.prilara.android.customcontrol;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 可以响应简单的轻拍Touch事件
 * 
 */
public class TeacherViewPager extends ViewPager implements
		GestureDetector.OnGestureListener {
	float downX = 0, downY = 0;
	private GestureDetector gestureDetector;
	private onSimpleClickListener clickListener;

	public interface onSimpleClickListener {
		void setOnSimpleClickListenr(int position);
	}

	public void setOnSimpleClickListener(onSimpleClickListener call) {
		this.clickListener = call;
	}

	public TeacherViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

		gestureDetector = new GestureDetector(context, this);
	}

	public GestureDetector getGestureDetector() {
		return gestureDetector;
	}

	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		return super.onInterceptTouchEvent(arg0);
	}

	/*
	 * 检查 ACTION_UP 和 点下那一刻的X,Y 坐标进行判断是否是一个简单的点击
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			float fa = Math.abs(downX - event.getX());
			float fb = Math.abs(downY - event.getY());
			// Both axes must move under 5 pixels: down at (100, 200) and up at (103, 198) gives 3
			// and 2 and fires; up at (110, 200) gives 10 and does not.
			if (fa < 5 && fb < 5) {
				if (clickListener != null) {
					clickListener.setOnSimpleClickListenr(getCurrentItem());
				}
			}
			break;
		}

		// Always delegated, so a tap is reported in addition to the pager's own handling.
		return super.onTouchEvent(event);
	}

	public void onShowPress(MotionEvent e) {

	}

	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	public void onLongPress(MotionEvent e) {

	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

}
