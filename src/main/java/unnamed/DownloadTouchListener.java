package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.map.baidu.overlay.OfflineMapItem;

/**
 * Starts (or continues) the city's offline map download when the finger lifts.
 */
public class DownloadTouchListener implements View.OnTouchListener {

	final OfflineMapItem item;

	public DownloadTouchListener(OfflineMapItem item) {
		this.item = item;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			item.start(item.mCity_Code);
		}
		return true;
	}
}
