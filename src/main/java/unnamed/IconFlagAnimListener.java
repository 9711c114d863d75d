/*
 * Animator listener that sets an IconImageView's enabled flag back to true when its animation
 * ends. The start, cancel and repeat callbacks are ignored.
 */
package unnamed;

import android.animation.Animator;

import com.prilara.android.customcontrol.switcherbar.IconImageView;

public class IconFlagAnimListener implements Animator.AnimatorListener {

	//region variables & constructor
	final IconImageView iconView;
	
	public IconFlagAnimListener(IconImageView iconImageView) {
		iconView = iconImageView;
	}
	//endregion
	
	//region override methods
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A cancelled Animator also ends, so the flag is restored after a cancel too.
        IconImageView.setEnabledFlag(iconView, true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    	
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    	
    }
    //endregion
}
