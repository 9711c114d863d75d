/*
 * Reports the route-station search as Messages on the task controller's outbox handler. Failure
 * sends RETURN_SEARCHROAD_GAS_STATIONS_FAIL with codes from the throwable. Success sends
 * RETURN_SEARCHROAD_GAS_STATIONS_SUCCESS with the result in obj and the request's activity_flag in
 * arg2. The flag is read from the params, not the response, so it is whatever value the requesting
 * side stored before running the task.
 */
package unnamed;

import android.os.Message;

import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.exceptions.RequestFailExeption;
import com.prilara.android.tasks.TaskListener;
import com.prilara.android.tasks.refuel.GetSearchRoadGasStationsTask;
import com.prilara.android.utils.SafeJSONObject;

import java.net.HttpURLConnection;

public class SearchRoadGasStationsTaskListener implements TaskListener {

	/**
	 * Source of the controller's outbox handler and of the params read on success.
	 */
	final GetSearchRoadGasStationsTask task;

	public SearchRoadGasStationsTaskListener(GetSearchRoadGasStationsTask task) {
		this.task = task;
	}

	@Override
	public void onTaskStart(Object obj) {
	}

	@Override
	public void onTaskFailed(Object obj, Throwable e) {
		e.printStackTrace();
		Message msg = GetSearchRoadGasStationsTask.getController(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.RETURN_SEARCHROAD_GAS_STATIONS_FAIL;
		// For example, a RequestFailExeption with status 400 gives arg1 400 and arg2 400. A
		// timeout or other non-request error gives arg1 500, with arg2 left unset.
		if (e instanceof RequestFailExeption) {
			msg.arg1 = HttpURLConnection.HTTP_BAD_REQUEST;
			msg.arg2 = ((RequestFailExeption) e).getStatusCode();
		} else {
			msg.arg1 = HttpURLConnection.HTTP_INTERNAL_ERROR;
		}
		GetSearchRoadGasStationsTask.getController(task).getOutBoxHandler().sendMessage(msg);
	}

	@Override
	public void onTaskCompleted(Object obj) {
		Message msg = GetSearchRoadGasStationsTask.getController(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.RETURN_SEARCHROAD_GAS_STATIONS_SUCCESS;
		// Falls back to -1 when the params have no activity_flag.
		msg.arg2 = SafeJSONObject.getInt(GetSearchRoadGasStationsTask.getParams(task), "activity_flag", -1);// 选了哪个activity
		msg.obj = obj;
		GetSearchRoadGasStationsTask.getController(task).getOutBoxHandler().sendMessage(msg);

	}

}
