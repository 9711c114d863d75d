/*
 * Passes the gas-station list result to the task controller's out-box handler. For a
 * RequestFailExeption the fail message holds arg1 = 400 and the status code in arg2, and for any
 * other error it holds arg1 = 500. The success message holds the raw response in obj and
 * activity_flag from the params in arg2.
 */
package unnamed;

import android.os.Message;

import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.exceptions.RequestFailExeption;
import com.prilara.android.tasks.TaskListener;
import com.prilara.android.tasks.refuel.GetGasStationsListTask;
import com.prilara.android.utils.SafeJSONObject;

public class GetGasStationsListTaskListener implements TaskListener{

	/**
	 * Gives access to the controller that receives the messages and to the params read on success.
	 */
	final GetGasStationsListTask task;
	public GetGasStationsListTaskListener(GetGasStationsListTask task){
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
		// The out-box handler that supplies this message is its target; e.g. a RequestFailExeption
		// with status 502 becomes arg1 = 400, arg2 = 502, while other errors leave arg2 unset.
		final Message msg = GetGasStationsListTask.getController(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.RETURN_GAS_STATIONS_LIST_FAIL;
		// arg1: 400 请求失败，500 其他异常
		if (throwable instanceof RequestFailExeption) {
			msg.arg1 = 400;
			msg.arg2 = ((RequestFailExeption) throwable).getStatusCode();
		} else {
			msg.arg1 = 500;
		}
		GetGasStationsListTask.getController(task).getOutBoxHandler().sendMessage(msg);
	}
	
	/**
	 * @param results 任务结果
	 */
	@Override
	public void onTaskCompleted(Object results) {
		Message msg = GetGasStationsListTask.getController(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.RETURN_GAS_STATIONS_LIST_SUCCESS;
		msg.obj = results;
		// activity_flag comes from the params and falls back to -1 when absent.
		msg.arg2 = SafeJSONObject.getInt(GetGasStationsListTask.getParams(task), "activity_flag", -1);
		GetGasStationsListTask.getController(task).getOutBoxHandler().sendMessage(msg);
	}
	
}
