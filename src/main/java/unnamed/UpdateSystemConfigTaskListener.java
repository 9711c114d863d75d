/*
 * Forwards the system-config update result to the task controller's out-box handler. A failure
 * sends the fail ID, with arg1 = 400 plus the status code for a RequestFailExeption and arg1 = 500
 * otherwise. A success sends the success ID with the caller's result in obj, which is the string
 * "success".
 */
package unnamed;

import android.os.Message;

import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.exceptions.RequestFailExeption;
import com.prilara.android.tasks.TaskListener;
import com.prilara.android.tasks.model.UpdateSystemConfigTask;

public class UpdateSystemConfigTaskListener implements TaskListener{

	final UpdateSystemConfigTask task;
	public UpdateSystemConfigTaskListener(UpdateSystemConfigTask task){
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
		final Message msg = UpdateSystemConfigTask.getController(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.UPDATA_SYSTEM_CONFIG_FAIL;
		// arg1: 400 请求失败，500 其他异常
		if (throwable instanceof RequestFailExeption) {
			msg.arg1 = 400;
			msg.arg2 = ((RequestFailExeption) throwable).getStatusCode();
		} else {
			// A refused update from the caller ends up here, because it throws a plain Exception
			// and not a RequestFailExeption.
			msg.arg1 = 500;
		}
		UpdateSystemConfigTask.getController(task).getOutBoxHandler().sendMessage(msg);
	}
	
	/**
	 * @param results 任务结果
	 */
	@Override
	public void onTaskCompleted(Object results) {
		Message msg = UpdateSystemConfigTask.getController(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.UPDATE_SYSTEM_CONFIG_SUCCESS;
		msg.obj = results;
		
		UpdateSystemConfigTask.getController(task).getOutBoxHandler().sendMessage(msg);
	}
	
}
