/*
 * Relays the code-verification outcome to the task controller's out-box handler under the
 * VERIFY_SMS IDs. A RequestFailExeption gives arg1 = 400 with its status code in arg2, and other
 * failures give arg1 = 500. Success gives the raw response in obj and the params' activity_flag in
 * arg2, or -1 when it is missing.
 */
package unnamed;

import android.os.Message;

import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.exceptions.RequestFailExeption;
import com.prilara.android.tasks.TaskListener;
import com.prilara.android.tasks.login.VerifyTask;
import com.prilara.android.utils.SafeJSONObject;

public class VerifyTaskListener implements TaskListener{

	final VerifyTask task;
	public VerifyTaskListener(VerifyTask task){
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
		final Message msg = VerifyTask.getController(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.VERIFY_SMS_FAIL;
		// arg1: 400 请求失败，500 其他异常
		if (throwable instanceof RequestFailExeption) {
			msg.arg1 = 400;
			msg.arg2 = ((RequestFailExeption) throwable).getStatusCode();
		} else {
			msg.arg1 = 500;
		}
		VerifyTask.getController(task).getOutBoxHandler().sendMessage(msg);
	}

	/**
	 * @param results
	 *            任务结果
	 */
	@Override
	public void onTaskCompleted(Object results) {
		Message msg = VerifyTask.getController(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.VERIFY_SMS_SUCCESS;
		// E.g. activity_flag 1 in the params yields arg2 = 1; params without the key yield arg2 =
		// -1.
		msg.arg2 = SafeJSONObject.getInt(VerifyTask.getParams(task), "activity_flag", -1);
		msg.obj = results;
		
		VerifyTask.getController(task).getOutBoxHandler().sendMessage(msg);
	}
	
}
