/*
 * Slide-in callback for RefuelList that makes the content layout visible as the animation begins.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.prilara.android.customcontrol.RefuelList;

/**
 * Shows the list content as it starts sliding in.
 */
public class RefuelListShowAnimationListener implements Animation.AnimationListener {

	final RefuelList refuelList;

	public RefuelListShowAnimationListener(RefuelList refuelList) {
		this.refuelList = refuelList;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Done at the start rather than the end, so the content is drawn while it slides in.
		RefuelList.getContentLayout(refuelList).setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
