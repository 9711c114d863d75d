/*
 * An ImageView the user drags sideways inside a RelativeLayout parent by changing its leftMargin.
 * The margin is kept between 5 and a maximum that onMeasure computes from the parent's width, the
 * parent's padding and the view's own width. When the finger lifts, the view reports its
 * horizontal center to an OnImgMoveFinishedListener. The two changeIconImage overloads run a
 * shrink-then-grow scale animation and attach listener objects built from this view to the
 * animators. The enabled field is written only through the static setEnabledFlag.
 */
package com.prilara.android.customcontrol.switcherbar;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import unnamed.IconBitmapAnimListener;
import unnamed.IconFlagAnimListener;
import unnamed.IconResourceAnimListener;

public class IconImageView extends ImageView {

    /**
     * Receives the icon's horizontal center, computed as (getLeft() + getRight()) / 2 in parent
     * coordinates, when a drag ends.
     */
    public interface OnImgMoveFinishedListener {
        void onFinished(int x);
    }

    private OnImgMoveFinishedListener moveFinishedListener;
    /**
     * Screen X of the last touch that was handled. Each move shifts the view by the difference
     * from this value, so ACTION_DOWN must set it before any ACTION_MOVE.
     */
    private float lastRawX;
    /**
     * Largest allowed leftMargin. For example, a parent width of 400 with paddings of 10 and 10
     * and an icon width of 80 gives 300.
     */
    private int maxLeftMargin;
    private boolean enabled = true;

    // Accessor used by the animation listeners to update the flag
    public static boolean setEnabledFlag(IconImageView view, boolean enabled) {
        // Returns the value it stores, so a caller can set the flag and use the result in one
        // expression.
        view.enabled = enabled;
        return enabled;
    }

    public IconImageView(Context context) {
        this(context, null);
    }

    public IconImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    public void changeIconImage(Bitmap bitmap) {
        // A null bitmap is ignored: no animation runs.
        if (bitmap != null) {
            AnimatorSet animatorSet = new AnimatorSet();
            //缩小动画
            ObjectAnimator scalingOutX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.8f);
            ObjectAnimator scalingOutY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.8f);
            //改变图标
            scalingOutX.addListener(new IconBitmapAnimListener(this, bitmap));
            //放大动画
            ObjectAnimator scalingInX = ObjectAnimator.ofFloat(this, "scaleX", 0.8f, 1f);
            ObjectAnimator scalingInY = ObjectAnimator.ofFloat(this, "scaleY", 0.8f, 1f);
            // The X and Y shrink run together. The X and Y grow start only when scalingOutX ends,
            // so the listener on scalingOutX gets its end callback between the two phases.
            animatorSet.play(scalingOutX).with(scalingOutY);
            animatorSet.play(scalingInX).with(scalingInY);
            animatorSet.play(scalingInX).after(scalingOutX);
            // AnimatorSet applies this 500 ms to each child, so shrink followed by grow takes
            // about one second.
            animatorSet.setDuration(500);
            // The overshoot carries each scale briefly past its end value before it settles.
            animatorSet.setInterpolator(new OvershootInterpolator());
            animatorSet.start();
        }
    }

    public void changeIconImage(@DrawableRes int resId) {
        // A resource id of 0 is not a valid resource and is skipped.
        if (resId != 0) {
            AnimatorSet animatorSet = new AnimatorSet();
            //缩小动画
            ObjectAnimator scalingOutX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.8f);
            ObjectAnimator scalingOutY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.8f);
            //改变图标
            scalingOutX.addListener(new IconResourceAnimListener(this, resId));
            //放大动画
            ObjectAnimator scalingInX = ObjectAnimator.ofFloat(this, "scaleX", 0.8f, 1f);
            ObjectAnimator scalingInY = ObjectAnimator.ofFloat(this, "scaleY", 0.8f, 1f);
            // Unlike the bitmap overload, the grow phase also gets a listener, built from this
            // view alone.
            scalingInX.addListener(new IconFlagAnimListener(this));
            animatorSet.play(scalingOutX).with(scalingOutY);
            animatorSet.play(scalingInX).with(scalingInY);
            animatorSet.play(scalingInX).after(scalingOutX);
            animatorSet.setDuration(500);
            animatorSet.setInterpolator(new OvershootInterpolator());
            animatorSet.start();
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent is cast to ViewGroup. The bound uses the sizes from the most recent layout
        // pass.
        ViewGroup parentView = (ViewGroup) getParent();
        maxLeftMargin = parentView.getWidth() - parentView.getPaddingRight() - parentView.getPaddingLeft() - getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Records the starting screen X for the first move delta.
                lastRawX = event.getRawX();
                setPressed(true);
                break;
            case MotionEvent.ACTION_MOVE:
                moveViewWithFinger(this, event.getRawX());
                break;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (moveFinishedListener != null) {
                    // The final move and the report happen only when a listener is set. The center
                    // is read after the new params are set, not after a new layout.
                    moveViewWithFinger(this, event.getRawX());
                    moveFinishedListener.onFinished((getLeft() + getRight()) / 2);
                }
                break;
            default:
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture whatever the superclass
        // returns.
        super.onTouchEvent(event);
        return true;
    }

    public void setOnImgMoveFinishedListener(OnImgMoveFinishedListener moveFinishedListener) {
        this.moveFinishedListener = moveFinishedListener;
    }

    /**
     * Adds the X change since lastRawX to the leftMargin, then clamps it to the range 5 to
     * maxLeftMargin. For example, margin 100, lastRawX 200 and rawX 230 give 130. The view's
     * params must be RelativeLayout.LayoutParams, or the cast throws.
     */
    public void moveViewWithFinger(View view, float rawX) {
        float dx = rawX - lastRawX;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        int leftMargin = (int) (params.leftMargin + dx);
        params.leftMargin = leftMargin;
        // The lower clamp runs first, so if maxLeftMargin is below 5, the upper clamp decides.
        if (params.leftMargin <= 5) {
            params.leftMargin = 5;
        }
        if (reachedMaxMargin(params.leftMargin)) {
            params.leftMargin = maxLeftMargin;
        }
        // Setting the params again requests a layout so that the new margin takes effect.
        view.setLayoutParams(params);
        view.invalidate();
        // Updating lastRawX makes the next move relative to this one, not to the touch-down point.
        lastRawX = rawX;
    }

    private boolean reachedMaxMargin(int leftMargin) {
        return leftMargin >= maxLeftMargin;
    }
}
