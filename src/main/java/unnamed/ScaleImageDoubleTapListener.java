/*
 * Double-tap handler for a ScaleImageView: it zooms to the maximum around the tap point, truncated
 * to whole pixels, then calls cutting, and returns the superclass default of false.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.prilara.android.customcontrol.ScaleImageView;

public class ScaleImageDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final ScaleImageView view;
    public ScaleImageDoubleTapListener(ScaleImageView view) {
        this.view = view;
    }
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        view.maxZoomTo((int)e.getX(), (int)e.getY());
        view.cutting();
        return super.onDoubleTap(e);
    }

}
