/*
 * Passes VerifyPasswordTask results to its controller's outbox handler as messages. Success sends
 * what 160 with the result object. Failure sends what 159, with arg1 400 and the status code in
 * arg2 for a RequestFailExeption, or arg1 500 for any other error. Task start sends nothing.
 */
package unnamed;

import android.os.Message;

import com.prilara.android.exceptions.RequestFailExeption;
import com.prilara.android.tasks.TaskListener;
import com.prilara.android.tasks.user.VerifyPasswordTask;

public class VerifyPasswordTaskListener implements TaskListener {
	final VerifyPasswordTask task;

	public VerifyPasswordTaskListener(VerifyPasswordTask verifypasswordtask) {
		task = verifypasswordtask;
	}

	@Override
	public void onTaskCompleted(Object obj) {
		// obtainMessage() returns a pooled Message already targeted at the outbox handler.
		Message msg = VerifyPasswordTask.getController(task)
				.getOutBoxHandler().obtainMessage();
		msg.what = 160;
		msg.obj = obj;
		VerifyPasswordTask.getController(task).getOutBoxHandler()
				.sendMessage(msg);
	}

	@Override
	public void onTaskFailed(Object obj, Throwable throwable) {
		throwable.printStackTrace();
		Message msg = VerifyPasswordTask.getController(task)
				.getOutBoxHandler().obtainMessage();
		msg.what = 159;
		// Only a RequestFailExeption carries a status code. Status 403, for example, gives arg1
		// 400 and arg2 403, while any other throwable leaves arg2 at 0.
		if (throwable instanceof RequestFailExeption) {
			msg.arg1 = 400;
			msg.arg2 = ((RequestFailExeption) throwable)
					.getStatusCode();
		} else {
			msg.arg1 = 500;
		}
		VerifyPasswordTask.getController(task).getOutBoxHandler()
				.sendMessage(msg);
	}

	@Override
	public void onTaskStart(Object obj) {
	}
}
