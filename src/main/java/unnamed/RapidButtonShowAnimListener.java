/*
 * Shows a floating action button for its show animation. When the animation ends, the button stays
 * visible, the animation is cleared and the group is told which position's button is now shown.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.prilara.android.customcontrol.floatingactionbutton.RapidFloatingActionButton;
import com.prilara.android.customcontrol.floatingactionbutton.rfabgroup.RapidFloatingActionButtonGroup;

public class RapidButtonShowAnimListener implements Animation.AnimationListener {

	//region variables & constructor
	final RapidFloatingActionButtonGroup group;
	final RapidFloatingActionButton button;
	final int position;
	
	public RapidButtonShowAnimListener(RapidFloatingActionButtonGroup group,
			RapidFloatingActionButton rfab, int position) {
		this.group = group;
		button = rfab;
		this.position = position;
	}
	//endregion
	
	//region override methods
    @Override
    public void onAnimationStart(Animation animation) {
        button.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        button.setVisibility(View.VISIBLE);
        button.clearAnimation();
        // Runs last, after the button is visible and its animation cleared, and passes the group
        // the position given at construction.
        RapidFloatingActionButtonGroup.onButtonShown(group, position);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    	
    }
    //endregion
}
