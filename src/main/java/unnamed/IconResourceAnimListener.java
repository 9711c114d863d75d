/*
 * Animator listener that clears an IconImageView's enabled flag as the animation starts, and sets
 * the given drawable resource on the view when it ends.
 */
package unnamed;

import android.animation.Animator;

import com.prilara.android.customcontrol.switcherbar.IconImageView;

public class IconResourceAnimListener implements Animator.AnimatorListener {

	//region variables & constructor
	final IconImageView iconView;
	final int resourceId;
	
	public IconResourceAnimListener(IconImageView iconImageView, int resId) {
		iconView = iconImageView;
		resourceId = resId;
	}
	//endregion
	
	@Override
    public void onAnimationStart(Animator animation) {
        // Nothing in this class sets the flag back to true; IconFlagAnimListener does that on end.
        IconImageView.setEnabledFlag(iconView, false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        iconView.setImageResource(resourceId);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    	
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    	
    }
}
