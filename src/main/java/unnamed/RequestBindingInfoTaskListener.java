/*
 * Reports the binding-info request as Messages on the task controller's outbox handler. Success
 * sends RETURN_BINDING_INFO_SUCCESS with the result in obj. Failure sends RETURN_BINDING_INFO_FAIL
 * with HTTP-style codes. No flag from the params is copied into the success message, and
 * onTaskStart does nothing.
 */
package unnamed;

import android.os.Message;

import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.exceptions.RequestFailExeption;
import com.prilara.android.tasks.TaskListener;
import com.prilara.android.tasks.user.RequestBindingInfoTask;

import java.net.HttpURLConnection;

public class RequestBindingInfoTaskListener implements TaskListener {

	/**
	 * Used only to reach the controller whose handler receives the messages.
	 */
	final RequestBindingInfoTask task;
	public RequestBindingInfoTaskListener(RequestBindingInfoTask task) {
		this.task = task;
	}

	@Override
	public void onTaskStart(Object obj) {
		
	}

	@Override
	public void onTaskFailed(Object obj, Throwable e) {
		e.printStackTrace();
		Message msg = RequestBindingInfoTask.getController(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.RETURN_BINDING_INFO_FAIL;
		// For example, a RequestFailExeption with status 403 gives arg1 400 and arg2 403. Any
		// other throwable gives arg1 500 and no arg2.
		if (e instanceof RequestFailExeption) {
			msg.arg1 = HttpURLConnection.HTTP_BAD_REQUEST;
			msg.arg2 = ((RequestFailExeption) e).getStatusCode();
		} else {
			msg.arg1 = HttpURLConnection.HTTP_INTERNAL_ERROR;
		}
		RequestBindingInfoTask.getController(task).getOutBoxHandler().sendMessage(msg);
	}

	@Override
	public void onTaskCompleted(Object obj) {
		Message msg = RequestBindingInfoTask.getController(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.RETURN_BINDING_INFO_SUCCESS;
		msg.obj = obj;
		RequestBindingInfoTask.getController(task).getOutBoxHandler().sendMessage(msg);

	}

}
