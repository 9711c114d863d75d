/*
 * Once given a ScrollView, this frame layout asks that scroll view not to intercept touches while
 * a gesture passes through here, and releases the request on finger-up.
 */
package com.prilara.android.customcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ScrollView;

public class CustomFrameLayout extends FrameLayout {

    /**
     * Optional; while it is null, touch handling is the same as a plain FrameLayout.
     */
    private ScrollView scrollView;

    public CustomFrameLayout(Context context) {
        super(context);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollView(ScrollView scrollView){
        this.scrollView = scrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every event seen here except ACTION_UP, including ACTION_DOWN and moves, sets the
        // disallow flag on the scroll view, and ACTION_UP clears it. Interception then proceeds as
        // usual.
        if(ev.getAction() == MotionEvent.ACTION_UP && scrollView != null){
            scrollView.requestDisallowInterceptTouchEvent(false);
        }else if(scrollView != null){
            scrollView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

}
