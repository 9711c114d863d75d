/*
 * Relays the start and end of an AnimationView's open animation to the view's animation listener,
 * when one is set.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.prilara.android.customcontrol.floatingactionbutton.widget.AnimationView;

public class AnimationViewOpenListener extends AnimatorListenerAdapter {

	// region variables & constructor
	final AnimationView animationView;

	public AnimationViewOpenListener(AnimationView animationView) {
		super();
		this.animationView = animationView;
	}

	// endregion

	// region override methods
	@Override
	public void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
		if (AnimationView.getAnimationListener(animationView) != null) {
			AnimationView.getAnimationListener(animationView)
					.onAnimationDrawableOpenStart();
		}
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		// The animation is cleared before the end callback, so the listener runs after the view
		// has dropped it.
		animationView.clearAnimation();
		if (AnimationView.getAnimationListener(animationView) != null) {
			AnimationView.getAnimationListener(animationView)
					.onAnimationDrawableOpenEnd();
		}
	}
	// end region
}
