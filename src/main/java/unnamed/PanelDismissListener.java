/*
 * Slide-out callback for GasStationMapDetailPanel: when the animation ends, the outer layout is
 * hidden and the flag behind setVisibleFlag is cleared.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.prilara.android.customcontrol.GasStationMapDetailPanel;

/**
 * Ends the slide-out: hides the panel and clears its animating flag.
 */
public class PanelDismissListener implements Animation.AnimationListener {

	final GasStationMapDetailPanel panel;

	public PanelDismissListener(GasStationMapDetailPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE rather than INVISIBLE, so the layout takes no space once it has slid out.
		GasStationMapDetailPanel.getOutLayout(panel).setVisibility(View.GONE);
		GasStationMapDetailPanel.setVisibleFlag(panel, false);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
