/*
 * Relays the start and end of an AnimationView's close animation to the view's own animation
 * listener, when one is set. On end it clears the view's animation before notifying.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.prilara.android.customcontrol.floatingactionbutton.widget.AnimationView;

public class AnimationViewCloseListener extends AnimatorListenerAdapter {

	//region variables & constructor
	final AnimationView animationView;
	
	public AnimationViewCloseListener(AnimationView animationView) {
		super();
		this.animationView = animationView;
	}
	//endregion
	
	//region override methods
	@Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // The listener is fetched again for each event, so one set or removed mid-animation is
        // honoured.
        if (AnimationView.getAnimationListener(animationView) != null) {
        	AnimationView.getAnimationListener(animationView).onAnimationDrawableCloseStart();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        animationView.clearAnimation();
        if (AnimationView.getAnimationListener(animationView) != null) {
        	AnimationView.getAnimationListener(animationView).onAnimationDrawableCloseEnd();
        }
    }
	//endregion
}
