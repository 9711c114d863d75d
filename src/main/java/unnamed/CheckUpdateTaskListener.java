/*
 * Forwards the update check's outcome as a message to the task controller's out-box handler. A
 * RequestFailExeption becomes arg1 = 400 with its status code in arg2, and any other failure
 * becomes arg1 = 500. Success passes the raw result in obj and the params' activity_flag in arg2,
 * or -1 when the params lack it.
 */
package unnamed;

import android.os.Message;

import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.exceptions.RequestFailExeption;
import com.prilara.android.tasks.TaskListener;
import com.prilara.android.tasks.main.CheckUpdateTask;
import com.prilara.android.utils.SafeJSONObject;

/**
 * 更新检查结果监听器
 * @ClassName: CheckUpdateTaskListener 
 *
 */
public class CheckUpdateTaskListener implements TaskListener{
	
	final CheckUpdateTask task;
	public CheckUpdateTaskListener(CheckUpdateTask task){
		this.task = task;
	}

	@Override
	public void onTaskStart(Object params) {
	}
	
	/**
	 * @param params
	 *            任务参数
	 * @param throwable
	 *            失败原因
	 */
	@Override
	public void onTaskFailed(Object params, Throwable throwable) {
		throwable.printStackTrace();
		// The handler that supplies the message is also its target, and the message is sent back
		// through the same controller lookup below.
		final Message msg = CheckUpdateTask.getController(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.CHECK_UPDATE_FAIL;
		// arg1: 400 请求失败，500 其他异常
		if (throwable instanceof RequestFailExeption) {
			msg.arg1 = 400;
			msg.arg2 = ((RequestFailExeption) throwable).getStatusCode();
		} else {
			msg.arg1 = 500;
		}
		CheckUpdateTask.getController(task).getOutBoxHandler().sendMessage(msg);
	}

	/**
	 * @param results
	 *            任务结果
	 */
	@Override
	public void onTaskCompleted(Object results) {
		Message msg = CheckUpdateTask.getController(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.CHECK_UPDATE_SUCCESS;
		msg.obj = results;
		// Setting this after obj changes nothing, since the message is not sent until sendMessage
		// runs.
		msg.arg2 = SafeJSONObject.getInt(CheckUpdateTask.getParams(task), "activity_flag", -1);
		
		CheckUpdateTask.getController(task).getOutBoxHandler().sendMessage(msg);
	}
	
}
