/*
 * Reports the feedback submission's outcome on the task controller's out-box handler. A failure
 * sends the params in obj, with arg1 = 400 and the status code in arg2 for a RequestFailExeption,
 * or arg1 = 500 otherwise. A success sends only the raw response in obj; there is no activity_flag
 * lookup, so arg2 is not set.
 */
package unnamed;

import android.os.Message;

import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.exceptions.RequestFailExeption;
import com.prilara.android.tasks.TaskListener;
import com.prilara.android.tasks.main.SubmitFeedbackTask;

public class SubmitFeedbackTaskListener implements TaskListener{

	final SubmitFeedbackTask task;
	public SubmitFeedbackTaskListener(SubmitFeedbackTask task){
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
		final Message msg = SubmitFeedbackTask.getController(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.SUBMIT_FEEDBACK_FAIL;
		// Returning the params lets the receiver get back the feedback that did not go through.
		msg.obj = SubmitFeedbackTask.getParams(task);
		// arg1: 400 请求失败，500 其他异常
		if (throwable instanceof RequestFailExeption) {
			msg.arg1 = 400;
			msg.arg2 = ((RequestFailExeption) throwable).getStatusCode();
		} else {
			msg.arg1 = 500;
		}
		SubmitFeedbackTask.getController(task).getOutBoxHandler().sendMessage(msg);
	}

	/**
	 * @param results
	 *            任务结果
	 */
	@Override
	public void onTaskCompleted(Object results) {
		Message msg = SubmitFeedbackTask.getController(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.SUBMIT_FEEDBACK_SUCCESS;
		msg.obj = results;
		
		SubmitFeedbackTask.getController(task).getOutBoxHandler().sendMessage(msg);
	}
	
}
