/*
 * When the voice panel's collapse animation ends, this hides the panel's result layout and closes
 * the soft keyboard opened for its result edit field.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import com.prilara.android.customcontrol.VoicePannel;

public class PannelCollapseAnimListener implements Animation.AnimationListener {

	//region variables & constructor
	final VoicePannel pannel;
	
	public PannelCollapseAnimListener(VoicePannel voicePannel) {
		pannel = voicePannel;
	}
	//endregion
	
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		VoicePannel.accessResultLayout(pannel).setVisibility(View.GONE);
		// The keyboard is closed through the result edit's window token, so that field must still
		// be attached to a window. Flag 0 asks for no special hide conditions.
		InputMethodManager imm = (InputMethodManager)VoicePannel.accessContext(pannel).getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(VoicePannel.accessResultEdit(pannel).getWindowToken(), 0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
