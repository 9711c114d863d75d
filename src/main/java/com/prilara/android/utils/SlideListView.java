/*
 * A ListView whose rows can be swiped sideways to dismiss them. dispatchTouchEvent records the
 * pressed row and its down point and flags a horizontal slide; onTouchEvent then drags that row by
 * scrolling its content and fading it, and on release flings it out by velocity or settles it by
 * half the screen width. A Scroller finishes the motion in computeScroll, and when a slide-out
 * ends the row is restored and the RemoveListener told to remove it, so setRemoveListener must be
 * called first.
 */
package com.prilara.android.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Scroller;

public class SlideListView extends ListView {

    private VelocityTracker velocityTracker;
    private Scroller scroller;
    private View touchedChild; // 当前按下的子项
    private int downX, downY; // down点
    private int downPosition; // down子项下标
    private boolean slideEnabled = false; // 是否允许滑动
    private boolean isSliding = false; // 是否正在滑动，主要用于计算滑动速度
    private static final int swipeVelocityThreshold = 600; // 快速滑动的'控制点'
    private int touchSlop; // 判别是否移动了一段距离
    private int screenWidth;
    /**
     * Set whenever an animation starts; NONE means the row is returning home and nothing is
     * removed when it ends.
     */
    private RemoveDirection pendingDirection;
    private RemoveListener removeListener;

    /**
     * 滑动删除方向
     *
     */
    public enum RemoveDirection {
        RIGHT,
        LEFT,
        NONE
    }

    /**
     * 作用：被删除item消失到一定位置后，移除item
     * 方法removeItem(RemoveDirection direction, int position)参数说明：
     *      direction:删除动画方向
     *      position:当前down下标
     * 如果不实现此接口，异常
     */
    public interface RemoveListener {
        void removeItem(SlideListView.RemoveDirection direction, int position);
    }

    /**
     * 设置删除监听器
     * @param removeListener 删除监听器
     */
    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    public SlideListView(Context context) {
        this(context, null);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        screenWidth = display.getWidth();
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop(); // ViewConfiguration类定义了一些布局中会用到的标准距离，速度，时间
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
            	System.out.println("dispatch-->down");
                trackVelocity(event); // 跟踪速度
                // While an animation runs new presses are refused, so touchedChild and
                // downPosition stay bound to the animating row.
                if(!scroller.isFinished()){
                    return false;
                }
                downX = (int) event.getX();
                downY = (int) event.getY();
                downPosition = pointToPosition(downX, downY);
                // A press outside any row keeps downPosition invalid, which makes onTouchEvent
                // skip slide handling.
                if(downPosition == AdapterView.INVALID_POSITION){
                    return super.dispatchTouchEvent(event);
                }
                // getChildAt counts only visible children, e.g. adapter position 12 with position
                // 10 first visible is child 2.
                touchedChild = getChildAt(downPosition - getFirstVisiblePosition());
                break;
            case MotionEvent.ACTION_MOVE:
            	System.out.println("dispatch-->move");
                // A slide starts on a fast fling, or after moving beyond the touch slop sideways
                // while staying within it vertically.
                if(Math.abs(getScrollVelocity()) > swipeVelocityThreshold ||
                        (Math.abs(event.getX() - downX) > touchSlop && Math.abs(event.getY() - downY) < touchSlop)){
                    isSliding = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // super runs onTouchEvent, which during a slide reads the release velocity, so the
                // tracker may be recycled only afterwards.
                boolean handled = super.dispatchTouchEvent(event);
                recycleVelocityTracker();
                return handled;
        }
        return super.dispatchTouchEvent(event);
    }

    private void slideOutRight() {
        pendingDirection = RemoveDirection.RIGHT;
        // A row dragged right has negative scrollX; width 1080 and scrollX -600 give offset 480,
        // animating to -1080 over 480 ms.
        int offset = screenWidth + touchedChild.getScrollX();
        scroller.startScroll(touchedChild.getScrollX(), 0, -offset, 0, Math.abs(offset));
        postInvalidate();
    }
    
    
    private void slideOutLeft() {
        pendingDirection = RemoveDirection.LEFT;
        int offset = screenWidth - touchedChild.getScrollX();
        scroller.startScroll(touchedChild.getScrollX(), 0, offset, 0, Math.abs(offset));
        postInvalidate();
    }
    
    private void resetPosition() {
    	pendingDirection = RemoveDirection.NONE;
        scroller.startScroll(touchedChild.getScrollX(), 0, -touchedChild.getScrollX(), 0, Math.abs(touchedChild.getScrollX()));
        postInvalidate();
    }

    private void settleItem() {
        // Without a fling the row leaves only past half the width: on 1080 pixels, 540 or more
        // exits left, -540 or less exits right.
        if(touchedChild.getScrollX() >= screenWidth / 2){
            slideOutLeft();
        } else if(touchedChild.getScrollX() <= -screenWidth / 2){
            slideOutRight();
        } else {
			resetPosition();
        }
    }

    @SuppressWarnings("deprecation")
	@Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a gesture flagged as a slide on a real row is handled here; everything else is
        // ordinary list handling.
        if(isSliding && downPosition != AdapterView.INVALID_POSITION){
        	System.out.println("touch-->开始");
            requestDisallowInterceptTouchEvent(true);
            trackVelocity(event);
            int action = event.getAction();
            int x = (int) event.getX();
            switch (action){
                case MotionEvent.ACTION_DOWN:
                	System.out.println("touch-->down");
                    break;
                case MotionEvent.ACTION_MOVE:
                	System.out.println("touch-->move");
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    // 取消事件，让event不再向下
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                            (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    // The cancel copy matches no case in the switch and reaches super, so the list
                    // drops its pressed state and pending click.
                    onTouchEvent(cancelEvent);
                    // A finger moving left gives positive deltaX and scrolls the row left;
                    // returning true keeps the list from scrolling.
                    int deltaX = downX - x;
                    touchedChild.scrollTo(deltaX, 0);
                    touchedChild.setAlpha(1 - Math.abs(deltaX / (float) screenWidth)); //透明度渐变
                    return true;
                case MotionEvent.ACTION_UP:
                	System.out.println("touch-->up");
                    isSliding = false;
                    int velocityX = getScrollVelocity();
                    // Velocity is in pixels per second, positive meaning rightward; releases
                    // slower than 600 either way use the half-width rule.
                    if(velocityX > swipeVelocityThreshold){
                        slideOutRight();
                    } else if(velocityX < -swipeVelocityThreshold){
                        slideOutLeft();
                    } else {
                        settleItem();
                    }
                    recycleVelocityTracker(); // 回收
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    @SuppressWarnings("deprecation")
	@Override
    public void computeScroll() {
        // Scroller returns true on the frame that reaches the end, when isFinished first turns
        // true, so removal runs once.
        if(scroller.computeScrollOffset()){
            touchedChild.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            touchedChild.setAlpha(1 - Math.abs(scroller.getCurrX() / (float) screenWidth)); //透明度渐变
            postInvalidate();
            if(scroller.isFinished()){ // 动画完成
                if(pendingDirection != RemoveDirection.NONE){
                    if (removeListener == null) {
                        throw new NullPointerException(
                                "RemoveListener is null, we should called setRemoveListener()");
                    }
                    // The row view is reset to zero offset and full opacity first because ListView
                    // reuses it for other positions.
                    touchedChild.scrollTo(0, 0);
                    touchedChild.setAlpha(1);
                    // 移除down所在item
                    removeListener.removeItem(pendingDirection, downPosition);
                }
            }
        }
    }

    // 获取VelocityTracker实例
    private void trackVelocity(MotionEvent event) {
        if(velocityTracker == null){
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    // 回收
    private void recycleVelocityTracker() {
        if(velocityTracker != null){
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    // 获取手指松开时的速率，大于0向右滑，小于0向左滑
    private int getScrollVelocity(){
        // px/s
        velocityTracker.computeCurrentVelocity(1000);
        return (int) velocityTracker.getXVelocity();
    }

}
