/*
 * Turns the detail task's callbacks into messages on the controller's outbox handler; each message
 * is obtained from that handler and sent back through it, and onTaskStart does nothing.
 */
package unnamed;

import android.os.Message;

import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.exceptions.RequestFailExeption;
import com.prilara.android.tasks.TaskListener;
import com.prilara.android.tasks.user.GetZhuyouDetailTask;
import com.prilara.android.utils.SafeJSONObject;

/**
 * Reports the detail request's outcome: RETURN_ZHUYOUHUI_DETAIL_SUCCESS with the reply text, or
 * RETURN_ZHUYOUHUI_DETAIL_FAIL with arg1 400 (HTTP status) or 500 (other error).
 */
public class ZhuyouDetailListener implements TaskListener {
	final GetZhuyouDetailTask task;

	public ZhuyouDetailListener(GetZhuyouDetailTask task) {
		this.task = task;
	}

	@Override
	public void onTaskStart(Object obj) {
	}

	@Override
	public void onTaskFailed(Object param, Throwable e) {
		// The trace is printed, but the failure is still reported to the handler.
		e.printStackTrace();
		Message msg = GetZhuyouDetailTask.controllerOf(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.RETURN_ZHUYOUHUI_DETAIL_FAIL;
		if (e instanceof RequestFailExeption) {
			msg.arg1 = 400;
			// Only a RequestFailExeption carries a status, e.g. 404 goes into arg2; for any other
			// error, arg2 stays as obtainMessage left it.
			msg.arg2 = ((RequestFailExeption) e).getStatusCode();
		} else {
			msg.arg1 = 500;
		}
		GetZhuyouDetailTask.controllerOf(task).getOutBoxHandler().sendMessage(msg);
	}

	@Override
	public void onTaskCompleted(Object result) {
		Message msg = GetZhuyouDetailTask.controllerOf(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.RETURN_ZHUYOUHUI_DETAIL_SUCCESS;
		msg.obj = result;
		// arg2 echoes the request's activity_flag param, or -1 when it is missing; params holding
		// activity_flag 7 give arg2 7, so the receiver can tell which request answered.
		msg.arg2 = SafeJSONObject.getInt(GetZhuyouDetailTask.paramsOf(task), "activity_flag", -1);
		GetZhuyouDetailTask.controllerOf(task).getOutBoxHandler().sendMessage(msg);
	}
}
