/*
 * Feeds each value of an AnimationView's value animator into the view as its current frame, and
 * redraws the view.
 */
package unnamed;

import com.nineoldandroids.animation.ValueAnimator;
import com.prilara.android.customcontrol.floatingactionbutton.widget.AnimationView;

public class AnimationViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	//region variables & constructor
	final AnimationView animationView;
	
	public AnimationViewUpdateListener(AnimationView animationView) {
		this.animationView = animationView;
	}
	//endregion
	
	//region override methods
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast expects an animator built from int values; any other value type throws
        // ClassCastException.
        AnimationView.setAnimationFrame(animationView, (Integer) animation.getAnimatedValue());
        animationView.invalidate();
    }
    //endregion
}
