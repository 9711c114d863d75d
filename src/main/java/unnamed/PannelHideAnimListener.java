/*
 * Sets the voice panel's volume layout to GONE once its hide animation ends.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.prilara.android.customcontrol.VoicePannel;

public class PannelHideAnimListener implements Animation.AnimationListener {

	//region variables & constructor
	final VoicePannel pannel;
	
	public PannelHideAnimListener(VoicePannel voicePannel) {
		pannel = voicePannel;
	}
	//endregion
	
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE rather than INVISIBLE, so the layout also gives up its space.
		VoicePannel.accessVolumeLayout(pannel).setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
