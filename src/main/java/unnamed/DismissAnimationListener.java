/*
 * Slide-out callback for GasStationbreifDetailPanel; only the end of the animation acts, reaching
 * the panel through its static accessors.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.prilara.android.customcontrol.GasStationbreifDetailPanel;

/**
 * Ends the slide-out: hides the detail block and clears the shown flag.
 */
public class DismissAnimationListener implements Animation.AnimationListener {

	final GasStationbreifDetailPanel panel;

	public DismissAnimationListener(GasStationbreifDetailPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Hiding waits for the end so the block stays on screen while it slides; the shown flag is
		// cleared afterwards.
		GasStationbreifDetailPanel.getDetailLayout(panel).setVisibility(View.GONE);
		GasStationbreifDetailPanel.setShown(panel, false);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
