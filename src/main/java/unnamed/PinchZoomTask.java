/*
 * Runnable that raises the view's zoom by 10 and posts the view's zoom runnable again 10 ms later;
 * when that runnable is this task, zoom keeps growing by 10 every 10 ms until it is removed from
 * the handler.
 */
package unnamed;

import com.prilara.android.utils.PinchableImageView;

public class PinchZoomTask implements Runnable {

	final private PinchableImageView view;

	public PinchZoomTask(PinchableImageView view) {
		this.view = view;
	}

	@Override
	public void run() {
		PinchableImageView.setZoom(view, PinchableImageView.getZoom(view) + 10);
		PinchableImageView.getHandler(view).postDelayed(PinchableImageView.getZoomRunnable(view), 10);
	}
	
}
