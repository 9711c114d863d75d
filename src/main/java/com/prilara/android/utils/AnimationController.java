package com.prilara.android.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * Slide-and-fade animations for labels and panels.
 */
public class AnimationController {

	/**
	 * Shows the view, sliding it up from one view height (translateType: an Animation.RELATIVE_*
	 * kind, 1 = RELATIVE_TO_SELF) while it fades in.
	 */
	public void slideFadeIn_up(View view, long duration, long startOffset, int translateType) {
		view.setVisibility(View.VISIBLE);
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new AlphaAnimation(0f, 1f));
		set.addAnimation(new TranslateAnimation(translateType, 0f, translateType, 0f, translateType, 1f,
				translateType, 0f));
		set.setDuration(duration);
		set.setStartOffset(startOffset);
		view.startAnimation(set);
	}

	/** Slides the view down by one view height while it fades out, then sets visibilityAfter. */
	public void slideFadeOut_down(final View view, long duration, long startOffset, final int visibilityAfter,
			int translateType) {
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new AlphaAnimation(1f, 0f));
		set.addAnimation(new TranslateAnimation(translateType, 0f, translateType, 0f, translateType, 0f,
				translateType, 1f));
		set.setDuration(duration);
		set.setStartOffset(startOffset);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(visibilityAfter);
			}
		});
		view.startAnimation(set);
	}

	/** Moves the view vertically from fromY to toY pixels (relative to its place) and keeps it there. */
	public static void translateY(View view, int fromY, int toY) {
		TranslateAnimation animation = new TranslateAnimation(0, 0, fromY, toY);
		animation.setDuration(300);
		animation.setFillAfter(true);
		view.startAnimation(animation);
	}
}
