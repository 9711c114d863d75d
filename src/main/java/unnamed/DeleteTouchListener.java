package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.map.baidu.overlay.OfflineMapItem;

/**
 * Deletes the city's offline map data when the finger lifts.
 */
public class DeleteTouchListener implements View.OnTouchListener {

	final OfflineMapItem item;

	public DeleteTouchListener(OfflineMapItem item) {
		this.item = item;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			item.remove(item.mCity_Code);
		}
		return true;
	}
}
