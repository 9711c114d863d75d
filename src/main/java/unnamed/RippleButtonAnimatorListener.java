/*
 * Tracks a RippleButton's ripple animation: the animating flag is set on start, and on end the
 * radius goes back to 0 and alpha to 1 before the flag clears.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;
import com.prilara.android.customcontrol.RippleButton;

public class RippleButtonAnimatorListener implements Animator.AnimatorListener {
	
	final RippleButton button;

	public RippleButtonAnimatorListener(RippleButton button) {
		this.button = button;
	}

	@Override
	public void onAnimationStart(Animator animator) {
		RippleButton.setAnimating(button, true);
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		button.setRadius(0.0f);
		ViewHelper.setAlpha(button, 1.0f);
		// Clearing the flag last means the button counts as animating until it is fully reset.
		RippleButton.setAnimating(button, false);
	}

	@Override
	public void onAnimationCancel(Animator animator) {
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}
	
}
