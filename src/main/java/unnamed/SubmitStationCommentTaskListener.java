/*
 * Reports the comment submission as Messages on the task controller's outbox handler. Success
 * sends RETURN_SUBMIT_STATION_COMMENT_SUCCESS with the result in obj and the params' activity_flag
 * in arg2. Failure sends RETURN_SUBMIT_STATION_COMMENT_FAIL with HTTP-style codes. Each callback
 * looks up the controller twice, once to obtain the message and once to send it.
 */
package unnamed;

import android.os.Message;

import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.exceptions.RequestFailExeption;
import com.prilara.android.tasks.TaskListener;
import com.prilara.android.tasks.refuel.SubmitStationCommentTask;
import com.prilara.android.utils.SafeJSONObject;

import java.net.HttpURLConnection;

public class SubmitStationCommentTaskListener implements TaskListener {

	/**
	 * Supplies the controller and the params the success path reads activity_flag from.
	 */
	final SubmitStationCommentTask task;

	public SubmitStationCommentTaskListener(SubmitStationCommentTask task) {
		this.task = task;
	}

	@Override
	public void onTaskStart(Object obj) {
		
	}

	@Override
	public void onTaskFailed(Object obj, Throwable e) {
		e.printStackTrace();
		Message msg = SubmitStationCommentTask.getController(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.RETURN_SUBMIT_STATION_COMMENT_FAIL;
		// For example, a RequestFailExeption with status 409 gives arg1 400 and arg2 409. Any
		// other throwable gives arg1 500 with arg2 unset.
		if (e instanceof RequestFailExeption) {
			msg.arg1 = HttpURLConnection.HTTP_BAD_REQUEST;
			msg.arg2 = ((RequestFailExeption) e).getStatusCode();
		} else {
			msg.arg1 = HttpURLConnection.HTTP_INTERNAL_ERROR;
		}
		SubmitStationCommentTask.getController(task).getOutBoxHandler().sendMessage(msg);
	}

	@Override
	public void onTaskCompleted(Object obj) {
		Message msg = SubmitStationCommentTask.getController(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.RETURN_SUBMIT_STATION_COMMENT_SUCCESS;
		// Falls back to -1 when the params have no activity_flag.
		msg.arg2 = SafeJSONObject.getInt(SubmitStationCommentTask.getParams(task), "activity_flag", -1);//选了哪个activity
		msg.obj = obj;
		SubmitStationCommentTask.getController(task).getOutBoxHandler().sendMessage(msg);

	}

}
