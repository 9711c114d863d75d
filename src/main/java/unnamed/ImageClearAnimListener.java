/*
 * View-animation listener that detaches the finished animation from an ImageView once it ends. Its
 * start and repeat callbacks do nothing.
 */
package unnamed;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.prilara.android.customcontrol.floatingactionbutton.rfabgroup.RapidFloatingActionButtonGroup;

public class ImageClearAnimListener implements Animation.AnimationListener {

	//region variables & constructor
	final RapidFloatingActionButtonGroup group;
	final ImageView imageView;
	
	public ImageClearAnimListener(RapidFloatingActionButtonGroup rapidFloatingActionButtonGroup, ImageView iconImageView) {
		group = rapidFloatingActionButtonGroup;
		imageView = iconImageView;
	}
	//endregion
	
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing removes the ended animation from the view, so any transform it applied no
        // longer affects how the image is drawn.
        imageView.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
