/*
 * Handler that copies each message it receives and resends the copy through the controller's
 * notifyHandler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.prilara.android.controllers.Controller;

public class OutBoxForwardHandler extends Handler 
{

	private final Controller controller;
	
	public OutBoxForwardHandler(Controller controller, Looper l)
	{
		super(l);
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) 
	{
		// A copy is needed because the looper recycles the incoming message after handleMessage
		// returns, so that message cannot be queued again. sendMessage retargets the copy to
		// notifyHandler.
		Message mOm = controller.outBoxHandler.obtainMessage();
		mOm.copyFrom(msg);
		controller.notifyHandler.sendMessage(mOm);
	}
	
}
