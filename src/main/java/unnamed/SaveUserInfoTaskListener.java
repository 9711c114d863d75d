/*
 * Passes SaveUserInfoTask results to its controller's outbox handler as messages. Success sends
 * what 173 with the result object. Failure sends what 172, with arg1 400 and the status code in
 * arg2 for a RequestFailExeption, or arg1 500 for any other error. Task start sends nothing.
 */
package unnamed;

import android.os.Message;

import com.prilara.android.exceptions.RequestFailExeption;
import com.prilara.android.tasks.TaskListener;
import com.prilara.android.tasks.user.SaveUserInfoTask;

public class SaveUserInfoTaskListener implements TaskListener {
	final SaveUserInfoTask task;

	public SaveUserInfoTaskListener(SaveUserInfoTask saveuserinfotask) {
		task = saveuserinfotask;
	}

	@Override
	public void onTaskCompleted(Object obj) {
		// obtainMessage() returns a pooled Message already targeted at the outbox handler.
		Message msg = SaveUserInfoTask.getController(task)
				.getOutBoxHandler().obtainMessage();
		msg.what = 173;
		msg.obj = obj;
		SaveUserInfoTask.getController(task).getOutBoxHandler()
				.sendMessage(msg);
	}

	@Override
	public void onTaskFailed(Object obj, Throwable throwable) {
		throwable.printStackTrace();
		Message msg = SaveUserInfoTask.getController(task)
				.getOutBoxHandler().obtainMessage();
		msg.what = 172;
		// Only a RequestFailExeption carries a status code. A failed request with status 404 gives
		// arg1 400 and arg2 404, while any other throwable leaves arg2 at 0.
		if (throwable instanceof RequestFailExeption) {
			msg.arg1 = 400;
			msg.arg2 = ((RequestFailExeption) throwable)
					.getStatusCode();
		} else {
			msg.arg1 = 500;
		}
		SaveUserInfoTask.getController(task).getOutBoxHandler()
				.sendMessage(msg);
	}

	@Override
	public void onTaskStart(Object obj) {
	}
}
