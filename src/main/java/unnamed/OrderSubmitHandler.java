/*
 * Forwards every message to the order submit activity's refresh. It is built without a looper, so
 * it runs messages on the looper of the thread that creates it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilara.android.ui.groupon.FuelGrouponOrderSubmitActivity;

public class OrderSubmitHandler extends Handler {

	final FuelGrouponOrderSubmitActivity activity;
	
	public OrderSubmitHandler(FuelGrouponOrderSubmitActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
    public void handleMessage(Message msg)
    {
		activity.refresh(msg);
    }

}
