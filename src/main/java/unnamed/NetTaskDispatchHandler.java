/*
 * Handler running on a caller-supplied looper that turns incoming messages into network tasks and
 * hands them to the controller's task executor.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.prilara.android.controllers.NetServerController;
import com.prilara.android.tasks.AbsTask;
import com.prilara.android.tasks.TaskFactory;

import org.json.JSONObject;

public class NetTaskDispatchHandler extends Handler 
{

	private final NetServerController controller;
	
	public NetTaskDispatchHandler(NetServerController controller, Looper l) 
	{
		super(l);
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) 
	{
		// A JSONObject payload becomes a task through TaskFactory, with msg.what as the request
		// id, and a null task is dropped.
		if (msg.obj instanceof JSONObject )
		{
			int tId = msg.what;
			AbsTask task = TaskFactory.createTask(tId, controller, (JSONObject)msg.obj);
			
			if (task != null)
				controller.taskExecutor.excecute(task);
		}
		else if (msg.obj instanceof AbsTask)
		{
			// A ready-made AbsTask payload is executed as it is, and any other payload type is
			// ignored.
			controller.taskExecutor.excecute((AbsTask) msg.obj);
		}
	}

}
