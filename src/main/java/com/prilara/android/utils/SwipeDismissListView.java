package com.prilara.android.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import unnamed.SwipeDismissAnimationListener;
import unnamed.SwipeDismissEndListener;

/**
 * 左右滑动删除条目的ListView：拖过半个条目宽或快速横滑即滑出，再把条目高度收到0，最后回调 OnDismissCallback。
 */
public class SwipeDismissListView extends ListView {
	private final int mSlop;
	private final int mMinFlingVelocity;
	private final int mMaxFlingVelocity;
	private final long mAnimationTime;
	private int mViewWidth = 1;
	private float mDownX;
	private float mDownY;
	private boolean mSwiping;
	private VelocityTracker mVelocityTracker;
	private int mDownPosition;
	private View mDownView;
	private OnDismissCallback onDismissCallback;

	public interface OnDismissCallback {
		void onDismiss(int dismissPosition);
	}

	public SwipeDismissListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewConfiguration vc = ViewConfiguration.get(context);
		mSlop = vc.getScaledTouchSlop();
		mMinFlingVelocity = vc.getScaledMinimumFlingVelocity();
		mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
		mAnimationTime = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
	}

	public void setOnDismissCallback(OnDismissCallback callback) {
		onDismissCallback = callback;
	}

	public static OnDismissCallback getOnDismissCallback(SwipeDismissListView view) {
		return view.onDismissCallback;
	}

	public static int getDismissPositions(SwipeDismissListView view) {
		return view.mDownPosition;
	}

	public static View getDismissViews(SwipeDismissListView view) {
		return view.mDownView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mDownPosition = pointToPosition((int) mDownX, (int) mDownY);
			mDownView = mDownPosition == INVALID_POSITION ? null : getChildAt(mDownPosition - getFirstVisiblePosition());
			if (mDownView != null) {
				mViewWidth = mDownView.getWidth();
				mVelocityTracker = VelocityTracker.obtain();
				mVelocityTracker.addMovement(ev);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mVelocityTracker == null || mDownView == null) {
				break;
			}
			mVelocityTracker.addMovement(ev);
			float deltaX = ev.getX() - mDownX;
			if (Math.abs(deltaX) > mSlop && Math.abs(ev.getY() - mDownY) < mSlop) {
				mSwiping = true;
			}
			if (mSwiping) {
				ViewHelper.setTranslationX(mDownView, deltaX);
				ViewHelper.setAlpha(mDownView, Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / mViewWidth)));
				// 横滑时不让列表跟着竖向滚动
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mVelocityTracker == null) {
				break;
			}
			if (mSwiping) {
				float dx = ev.getX() - mDownX;
				mVelocityTracker.addMovement(ev);
				mVelocityTracker.computeCurrentVelocity(1000);
				float velocityX = mVelocityTracker.getXVelocity();
				float absX = Math.abs(velocityX);
				float absY = Math.abs(mVelocityTracker.getYVelocity());
				boolean dismiss = ev.getActionMasked() == MotionEvent.ACTION_UP;
				boolean right = dx > 0;
				if (Math.abs(dx) <= mViewWidth / 2) {
					dismiss &= mMinFlingVelocity <= absX && absX <= mMaxFlingVelocity && absY < absX;
					right = velocityX > 0;
				}
				if (dismiss) {
					ViewPropertyAnimator.animate(mDownView).translationX(right ? mViewWidth : -mViewWidth).alpha(0)
							.setDuration(mAnimationTime).setListener(new SwipeDismissEndListener(this));
				} else {
					ViewPropertyAnimator.animate(mDownView).translationX(0).alpha(1).setDuration(mAnimationTime)
							.setListener(null);
				}
			}
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			mSwiping = false;
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** 把滑出的条目高度收到0，结束时由 SwipeDismissAnimationListener 回调并复原条目。 */
	public static void performDismiss(SwipeDismissListView listView, int position, final View view) {
		final ViewGroup.LayoutParams lp = view.getLayoutParams();
		int originalHeight = view.getHeight();
		ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 0).setDuration(listView.mAnimationTime);
		animator.addListener(new SwipeDismissAnimationListener(listView, position, view, originalHeight));
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				lp.height = (Integer) animation.getAnimatedValue();
				view.setLayoutParams(lp);
			}
		});
		animator.start();
	}
}
