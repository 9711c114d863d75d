/*
 * Relays the station-comments result to the task controller's out-box handler. Failures send the
 * fail ID with arg1 = 400 and the status code in arg2 for a RequestFailExeption, or arg1 = 500
 * otherwise. Success sends the unparsed response in obj and the params' activity_flag in arg2.
 */
package unnamed;

import android.os.Message;

import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.exceptions.RequestFailExeption;
import com.prilara.android.tasks.TaskListener;
import com.prilara.android.tasks.refuel.CommentsGasStationTask;
import com.prilara.android.utils.SafeJSONObject;

public class CommentsGasStationTaskListener implements TaskListener{

	/**
	 * Source of the controller whose out-box handler gets every message, and of the params read on
	 * success.
	 */
	final CommentsGasStationTask task;
	public CommentsGasStationTaskListener(CommentsGasStationTask task){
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
		// Targets the out-box handler it comes from; e.g. a RequestFailExeption with status 500
		// arrives as arg1 = 400, arg2 = 500, while any other throwable gives arg1 = 500 and leaves
		// arg2 unset.
		final Message msg = CommentsGasStationTask.getController(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.RETURN_COMMENTS_GASSATION_FAIL;
		// arg1: 400 请求失败，500 其他异常
		if (throwable instanceof RequestFailExeption) {
			msg.arg1 = 400;
			msg.arg2 = ((RequestFailExeption) throwable).getStatusCode();
		} else {
			msg.arg1 = 500;
		}
		CommentsGasStationTask.getController(task).getOutBoxHandler().sendMessage(msg);
	}
	
	/**
	 * @param results 任务结果
	 */
	@Override
	public void onTaskCompleted(Object results) {
		Message msg = CommentsGasStationTask.getController(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.RETURN_COMMENTS_GASSATION_SUCCESS;
		// activity_flag is taken from the task params and is -1 when missing.
		msg.arg2 = SafeJSONObject.getInt(CommentsGasStationTask.getParams(task), "activity_flag", -1);
		msg.obj = results;
		
		CommentsGasStationTask.getController(task).getOutBoxHandler().sendMessage(msg);
	}
	
}
