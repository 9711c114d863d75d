/*
 * Manages a floating action button's visibility through a hide animation. The button is visible
 * while the animation plays, then becomes INVISIBLE and has the animation cleared when it ends.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.prilara.android.customcontrol.floatingactionbutton.RapidFloatingActionButton;
import com.prilara.android.customcontrol.floatingactionbutton.rfabgroup.RapidFloatingActionButtonGroup;

public class RapidButtonHideAnimListener implements Animation.AnimationListener {

	//region variables & constructor
	final RapidFloatingActionButtonGroup group;
	final RapidFloatingActionButton button;
	
	public RapidButtonHideAnimListener(RapidFloatingActionButtonGroup group,
			RapidFloatingActionButton rapidFAB) {
		this.group = group;
		button = rapidFAB;
	}
	//endregion
	
	//region override methods
    @Override
    public void onAnimationStart(Animation animation) {
        // Forcing VISIBLE at start lets the animation be seen even if the button was hidden
        // before.
        button.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the button's layout space, unlike GONE. Clearing afterwards drops the
        // finished animation.
        button.setVisibility(View.INVISIBLE);
        button.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    
    }
    //endregion
}
