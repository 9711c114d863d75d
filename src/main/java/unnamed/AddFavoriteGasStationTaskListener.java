/*
 * Reports the add-favorite request's outcome as messages on the task controller's out-box handler.
 * Failures carry the fail ID: arg1 = 400 with the status code in arg2 for a RequestFailExeption,
 * and arg1 = 500 for anything else. Success carries the success ID, the raw server result in obj
 * and the activity_flag from the params in arg2.
 */
package unnamed;

import android.os.Message;

import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.exceptions.RequestFailExeption;
import com.prilara.android.tasks.TaskListener;
import com.prilara.android.tasks.refuel.AddFavoriteGasStationTask;
import com.prilara.android.utils.SafeJSONObject;

public class AddFavoriteGasStationTaskListener implements TaskListener{

	/**
	 * Supplies both the controller whose handler receives the messages and the params the success
	 * path reads.
	 */
	final AddFavoriteGasStationTask task;
	public AddFavoriteGasStationTaskListener(AddFavoriteGasStationTask task){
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
		// Obtained from the out-box handler, so that handler is its target; e.g. a
		// RequestFailExeption with status 404 goes out as arg1 = 400, arg2 = 404.
		final Message msg = AddFavoriteGasStationTask.getController(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.RETURN_ADD_FAVORITE_GASSTATION_FAIL;
		// arg1: 400 请求失败，500 其他异常
		if (throwable instanceof RequestFailExeption) {
			msg.arg1 = 400;
			msg.arg2 = ((RequestFailExeption) throwable).getStatusCode();
		} else {
			msg.arg1 = 500;
		}
		AddFavoriteGasStationTask.getController(task).getOutBoxHandler().sendMessage(msg);
	}
	
	/**
	 * @param results 任务结果
	 */
	@Override
	public void onTaskCompleted(Object results) {
		Message msg = AddFavoriteGasStationTask.getController(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.RETURN_ADD_FAVORITE_GASSTATION_SUCCESS;
		// activity_flag is read from the task params and is -1 when absent.
		msg.arg2 = SafeJSONObject.getInt(AddFavoriteGasStationTask.getParams(task), "activity_flag", -1);
		msg.obj = results;
		
		AddFavoriteGasStationTask.getController(task).getOutBoxHandler().sendMessage(msg);
	}
	
}
