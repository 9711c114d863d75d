package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.prilara.android.customcontrol.VoicePannel;

/**
 * Makes the result layout visible as it starts sliding in; PannelCollapseAnimListener hides it
 * again after sliding out.
 */
public class SlideInLeftListener implements Animation.AnimationListener {

	final VoicePannel pannel;

	public SlideInLeftListener(VoicePannel voicePannel) {
		pannel = voicePannel;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		VoicePannel.accessResultLayout(pannel).setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
