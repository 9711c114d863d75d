/*
 * Answers shake messages on the thread whose looper it was created on. A message whose what is 10
 * shows a short toast and logs the same fixed text; any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.prilara.android.ui.carshake.CarShakePageActivity;

public class CarShakeHandler extends Handler {
	final CarShakePageActivity activity;

	public CarShakeHandler(CarShakePageActivity carshakepageactivity) {
		super();
		activity = carshakepageactivity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 10:
			Toast.makeText(activity,
					"检测到摇晃，执行操作！",
					Toast.LENGTH_SHORT).show();
			// The log tag is whatever CarShakePageActivity.initLoadingView() returns.
			Log.i(CarShakePageActivity.initLoadingView(), "检测到摇晃，执行操作！");
			break;
		default:
			break;
		}
	}
}
