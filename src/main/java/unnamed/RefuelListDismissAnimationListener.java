package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.prilara.android.customcontrol.RefuelList;

/**
 * Hides the list content once it has slid out; a later dismissUI then skips the animation.
 */
public class RefuelListDismissAnimationListener implements Animation.AnimationListener {

	final RefuelList refuelList;

	public RefuelListDismissAnimationListener(RefuelList refuelList) {
		this.refuelList = refuelList;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		RefuelList.getContentLayout(refuelList).setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
