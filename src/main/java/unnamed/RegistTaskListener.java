/*
 * Reports the registration request's outcome through the task controller's out-box handler under
 * the REGIST_SMS IDs. A RequestFailExeption maps to arg1 = 400 with its status code in arg2, and
 * other failures map to arg1 = 500. Success carries the raw response in obj and activity_flag from
 * the params in arg2, defaulting to -1.
 */
package unnamed;

import android.os.Message;

import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.exceptions.RequestFailExeption;
import com.prilara.android.tasks.TaskListener;
import com.prilara.android.tasks.login.RegistTask;
import com.prilara.android.utils.SafeJSONObject;

public class RegistTaskListener implements TaskListener{

	final RegistTask task;
	public RegistTaskListener(final RegistTask task){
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
		final Message msg = RegistTask.getController(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.REGIST_SMS_FAIL;
		// arg1: 400 请求失败，500 其他异常
		if (throwable instanceof RequestFailExeption) {
			msg.arg1 = 400;
			msg.arg2 = ((RequestFailExeption) throwable).getStatusCode();
		} else {
			msg.arg1 = 500;
		}
		RegistTask.getController(task).getOutBoxHandler().sendMessage(msg);
	}
	
	/**
	 * @param results 任务结果
	 */
	@Override
	public void onTaskCompleted(Object results) {
		Message msg = RegistTask.getController(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.REGIST_SMS_SUCCESS;
		msg.obj = results;
		// E.g. params holding activity_flag 2 give arg2 = 2, and params without it give arg2 = -1.
		msg.arg2 = SafeJSONObject.getInt(RegistTask.getParams(task), "activity_flag", -1);
		RegistTask.getController(task).getOutBoxHandler().sendMessage(msg);
	}
	
}
