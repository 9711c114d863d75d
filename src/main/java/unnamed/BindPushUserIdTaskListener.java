/*
 * Turns the outcome of the push-binding task into Android Messages on the task controller's outbox
 * handler. Completion sends BIND_PUSH_SUCCESS with the result in obj. Failure sends
 * BIND_PUSH_FAILED with HTTP-style codes in arg1 and arg2. The start callback does nothing.
 */
package unnamed;

import android.os.Message;

import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.exceptions.RequestFailExeption;
import com.prilara.android.tasks.TaskListener;
import com.prilara.android.tasks.user.BindPushUserIdTask;

import java.net.HttpURLConnection;

public class BindPushUserIdTaskListener implements TaskListener {

	/**
	 * Gives access to the controller whose outbox handler receives both messages.
	 */
	final BindPushUserIdTask task;
	public BindPushUserIdTaskListener(BindPushUserIdTask task) {
		this.task = task;
	}

	@Override
	public void onTaskStart(Object obj) {
		
	}

	@Override
	public void onTaskFailed(Object obj, Throwable e) {
		e.printStackTrace();
		Message msg = BindPushUserIdTask.getController(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.BIND_PUSH_FAILED;
		// For example, a RequestFailExeption with status 401 gives arg1 = 400 and arg2 = 401. Any
		// other throwable gives arg1 = 500 and leaves arg2 unset.
		if (e instanceof RequestFailExeption) {
			msg.arg1 = HttpURLConnection.HTTP_BAD_REQUEST;
			msg.arg2 = ((RequestFailExeption) e).getStatusCode();
		} else {
			msg.arg1 = HttpURLConnection.HTTP_INTERNAL_ERROR;
		}
		BindPushUserIdTask.getController(task).getOutBoxHandler().sendMessage(msg);
	}

	@Override
	public void onTaskCompleted(Object obj) {
		Message msg = BindPushUserIdTask.getController(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.BIND_PUSH_SUCCESS;
		msg.obj = obj;
		BindPushUserIdTask.getController(task).getOutBoxHandler().sendMessage(msg);

	}

}
