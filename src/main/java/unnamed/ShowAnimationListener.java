package unnamed;

import android.view.animation.Animation;

import com.prilara.android.customcontrol.GasStationbreifDetailPanel;

/**
 * Ends the slide-in: clears the shown flag, so a repeated showUI on the visible block is skipped.
 */
public class ShowAnimationListener implements Animation.AnimationListener {

	final GasStationbreifDetailPanel panel;

	public ShowAnimationListener(GasStationbreifDetailPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		GasStationbreifDetailPanel.setShown(panel, false);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
