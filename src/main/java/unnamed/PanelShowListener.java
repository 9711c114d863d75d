package unnamed;

import android.view.animation.Animation;

import com.prilara.android.customcontrol.GasStationMapDetailPanel;

/**
 * Ends the slide-in: clears the animating flag, so a repeated showUI on the shown panel is
 * skipped.
 */
public class PanelShowListener implements Animation.AnimationListener {

	final GasStationMapDetailPanel panel;

	public PanelShowListener(GasStationMapDetailPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		GasStationMapDetailPanel.setVisibleFlag(panel, false);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
