/*
 * Reports the password-change outcome as Messages on the outbox handler of the task's controller.
 * Success sends RETURN_CHANGE_PSW_SUCCESS with the result object. Failure sends
 * RETURN_CHANGE_PSW_FAIL with error codes. The controller is looked up again for obtainMessage and
 * for sendMessage, so both calls depend on the task returning the same controller.
 */
package unnamed;

import android.os.Message;

import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.exceptions.RequestFailExeption;
import com.prilara.android.tasks.TaskListener;
import com.prilara.android.tasks.user.ChangePasswordTask;

import java.net.HttpURLConnection;

public class ChangePasswordTaskListener implements TaskListener {

	final ChangePasswordTask task;
	public ChangePasswordTaskListener(ChangePasswordTask task) {
		this.task = task;
	}

	@Override
	public void onTaskStart(Object obj) {
		
	}

	@Override
	public void onTaskFailed(Object obj, Throwable e) {
		e.printStackTrace();
		Message msg = ChangePasswordTask.getController(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.RETURN_CHANGE_PSW_FAIL;
		// Request failures are tagged 400 with the server status in arg2; for example, status 403
		// gives arg1 400 and arg2 403. Every other throwable is tagged 500.
		if (e instanceof RequestFailExeption) {
			msg.arg1 = HttpURLConnection.HTTP_BAD_REQUEST;
			msg.arg2 = ((RequestFailExeption) e).getStatusCode();
		} else {
			msg.arg1 = HttpURLConnection.HTTP_INTERNAL_ERROR;
		}
		ChangePasswordTask.getController(task).getOutBoxHandler().sendMessage(msg);
	}

	@Override
	public void onTaskCompleted(Object obj) {
		Message msg = ChangePasswordTask.getController(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.RETURN_CHANGE_PSW_SUCCESS;
		msg.obj = obj;
		ChangePasswordTask.getController(task).getOutBoxHandler().sendMessage(msg);

	}

}
