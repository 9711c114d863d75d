/*
 * Reports the gas-station query as Messages on the task controller's outbox handler. Failure sends
 * RETURN_GAS_STATIONS_FAIL with error codes. Success sends RETURN_GAS_STATIONS_SUCCESS with the
 * result in obj and, in arg2, the activity_flag read back from the task's own params. That flag
 * lets the receiving handler match a result to the request that set it.
 */
package unnamed;

import android.os.Message;

import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.exceptions.RequestFailExeption;
import com.prilara.android.tasks.TaskListener;
import com.prilara.android.tasks.refuel.GetGasStationsTask;
import com.prilara.android.utils.SafeJSONObject;

import java.net.HttpURLConnection;

public class GasStationsTaskListener implements TaskListener {

	/**
	 * Source of the controller and, on success, of the params the flag is read from.
	 */
	final GetGasStationsTask task;

	public GasStationsTaskListener(GetGasStationsTask task) {
		this.task = task;
	}

	@Override
	public void onTaskStart(Object obj) {
		
	}

	@Override
	public void onTaskFailed(Object obj, Throwable e) {
		e.printStackTrace();
		Message msg = GetGasStationsTask.getController(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.RETURN_GAS_STATIONS_FAIL;
		// For example, status 404 in a RequestFailExeption gives arg1 400 and arg2 404; any other
		// error gives arg1 500.
		if (e instanceof RequestFailExeption) {
			msg.arg1 = HttpURLConnection.HTTP_BAD_REQUEST;
			msg.arg2 = ((RequestFailExeption) e).getStatusCode();
		} else {
			msg.arg1 = HttpURLConnection.HTTP_INTERNAL_ERROR;
		}
		GetGasStationsTask.getController(task).getOutBoxHandler().sendMessage(msg);
	}

	@Override
	public void onTaskCompleted(Object obj) {
		Message msg = GetGasStationsTask.getController(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.RETURN_GAS_STATIONS_SUCCESS;
		// Falls back to -1 when the params have no activity_flag.
		msg.arg2 = SafeJSONObject.getInt(GetGasStationsTask.getParams(task), "activity_flag", -1);//选了哪个activity
		msg.obj = obj;
		GetGasStationsTask.getController(task).getOutBoxHandler().sendMessage(msg);
	}

}
