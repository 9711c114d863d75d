package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.map.baidu.overlay.OfflineMapItem;

/**
 * Pauses the city's offline map download when the finger lifts.
 */
public class PauseTouchListener implements View.OnTouchListener {

	final OfflineMapItem item;

	public PauseTouchListener(OfflineMapItem item) {
		this.item = item;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			item.stop(item.mCity_Code);
		}
		return true;
	}
}
