/*
 * A Handler that passes every message to the order activity's refresh method.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilara.android.ui.quickpay.SubmitQuickPayOrderActivity;

public class SubmitOrderHandler extends Handler
{
	final SubmitQuickPayOrderActivity activity;

	public SubmitOrderHandler(SubmitQuickPayOrderActivity activity)
	{
		// The no-argument constructor binds the handler to the looper of the thread that creates
		// it.
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// All message types go through refresh, which must check msg.what itself.
		activity.refresh(msg);
	}
}
