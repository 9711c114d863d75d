/*
 * Animator listener that swaps an IconImageView's image to the given bitmap once the animation
 * ends. Its other callbacks do nothing.
 */
package unnamed;

import android.animation.Animator;
import android.graphics.Bitmap;

import com.prilara.android.customcontrol.switcherbar.IconImageView;

public class IconBitmapAnimListener implements Animator.AnimatorListener {

	//region variables & constructor
	final IconImageView iconView;
	final Bitmap bitmap;
	
	public IconBitmapAnimListener(IconImageView iconImageView, Bitmap b) {
		iconView = iconImageView;
		bitmap = b;
	}
	//endregion
	
	@Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A cancelled Animator still calls onAnimationEnd, so the bitmap is set after a cancel as
        // well.
        iconView.setImageBitmap(bitmap);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    	
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    	
    }
}
