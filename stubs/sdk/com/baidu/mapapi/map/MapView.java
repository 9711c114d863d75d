// Stand-in for the Baidu map SDK's MapView (not the vendor's code): a plain FrameLayout that owns a BaiduMap, marks it loaded when attached, draws its markers and turns taps into map clicks.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap(this);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		map.onAttached();
	}

	@Override
	protected void dispatchDraw(android.graphics.Canvas canvas) {
		map.draw(canvas);
		super.dispatchDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			map.onTap(event.getX(), event.getY(), event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout());
		}
		return true;
	}
}
