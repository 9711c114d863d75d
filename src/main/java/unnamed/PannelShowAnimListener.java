/*
 * Makes the voice panel's volume layout visible once its show animation has finished.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.prilara.android.customcontrol.VoicePannel;

public class PannelShowAnimListener implements Animation.AnimationListener {

	//region variables & constructor
	final VoicePannel pannel;
	
	public PannelShowAnimListener(VoicePannel voicePannel) {
		pannel = voicePannel;
	}
	//endregion
	
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Nothing happens at start; the layout's visibility changes only when the animation
		// finishes.
		VoicePannel.accessVolumeLayout(pannel).setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
