package unnamed;

import android.os.Message;

import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.exceptions.RequestFailExeption;
import com.prilara.android.tasks.TaskListener;
import com.prilara.android.tasks.refuel.GetGasStationDetailTask;
import com.prilara.android.utils.SafeJSONObject;

/**
 * Delivers the station-detail result to the task controller's out-box handler. A failure sends the
 * fail ID, using arg1 = 400 plus the status code in arg2 for a RequestFailExeption and arg1 = 500
 * for any other throwable. A success sends the raw response in obj and the params' activity_flag
 * in arg2.
 */
public class GetGasStationDetailTaskListener implements TaskListener{

	/**
	 * The task whose controller and params both the failure and the success path look up.
	 */
	final GetGasStationDetailTask task;
	public GetGasStationDetailTaskListener(GetGasStationDetailTask task){
		this.task = task;
	}
	
	@Override
	public void onTaskStart(Object params) {
	}
	
	/**
	 * @param params    任务参数
	 * @param throwable 失败原因
	 */
	@Override
	public void onTaskFailed(Object params, Throwable throwable) {
		throwable.printStackTrace();
		// Obtained from the same handler that sendMessage uses below; e.g. status 403 in a
		// RequestFailExeption yields arg1 = 400, arg2 = 403.
		final Message msg = GetGasStationDetailTask.getController(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.RETURN_GAS_STATION_DETAIL_FAIL;
		// arg1: 400 请求失败，500 其他异常
		if (throwable instanceof RequestFailExeption) {
			msg.arg1 = 400;
			msg.arg2 = ((RequestFailExeption) throwable).getStatusCode();
		} else {
			msg.arg1 = 500;
		}
		GetGasStationDetailTask.getController(task).getOutBoxHandler().sendMessage(msg);
	}
	
	/**
	 * @param results 任务结果
	 */
	@Override
	public void onTaskCompleted(Object results) {
		Message msg = GetGasStationDetailTask.getController(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.RETURN_GAS_STATION_DETAIL_SUCCESS;
		// Read from the task params; -1 when the flag is missing.
		msg.arg2 = SafeJSONObject.getInt(GetGasStationDetailTask.getParams(task), "activity_flag", -1);
		msg.obj = results;
		
		GetGasStationDetailTask.getController(task).getOutBoxHandler().sendMessage(msg);
	}
	
}
