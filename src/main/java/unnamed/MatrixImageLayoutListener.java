/*
 * One-shot pre-draw hook that runs MatrixImageView.initAfterLayout once layout is done and then
 * unregisters itself.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.prilara.android.customcontrol.MatrixImageView;

public class MatrixImageLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    final MatrixImageView imageView;
    public MatrixImageLayoutListener(MatrixImageView imageView) {
        this.imageView = imageView;
    }
    @Override
    public boolean onPreDraw() {
        MatrixImageView.initAfterLayout(imageView);
        // Removing itself keeps the setup from rerunning before every later frame; returning true
        // lets this draw go ahead.
        imageView.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
