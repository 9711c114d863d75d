/*
 * Reports the search-history save as Messages on the task controller's outbox handler. Success
 * sends RETURN_SAVE_SEARCH_SUGGESTION_SUCCESS with the result in obj and the activity_flag from
 * the params in arg2. Failure sends the matching FAIL code. A failed write surfaces through the
 * result string passed to onTaskCompleted, because the caller catches the IOException instead of
 * failing the task.
 */
package unnamed;

import android.os.Message;

import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.exceptions.RequestFailExeption;
import com.prilara.android.tasks.TaskListener;
import com.prilara.android.tasks.search.SaveSearchListItemTask;
import com.prilara.android.utils.SafeJSONObject;

import java.net.HttpURLConnection;

public class SaveSearchListItemTaskListener implements TaskListener {

	final SaveSearchListItemTask task;

	public SaveSearchListItemTaskListener(SaveSearchListItemTask task) {
		this.task = task;
	}

	@Override
	public void onTaskStart(Object obj) {
		
	}

	@Override
	public void onTaskFailed(Object obj, Throwable e) {
		e.printStackTrace();
		Message msg = SaveSearchListItemTask.getController(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.RETURN_SAVE_SEARCH_SUGGESTION_FAIL;
		// Unlike the other listeners here, arg1 is 400 for every failure. arg2 holds a status only
		// for a RequestFailExeption; for example, status 500 gives arg1 400 and arg2 500.
		msg.arg1 = HttpURLConnection.HTTP_BAD_REQUEST;
		if (e instanceof RequestFailExeption) {
			msg.arg2 = ((RequestFailExeption) e).getStatusCode();
		}
		SaveSearchListItemTask.getController(task).getOutBoxHandler().sendMessage(msg);
	}

	@Override
	public void onTaskCompleted(Object obj) {
		Message msg = SaveSearchListItemTask.getController(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.RETURN_SAVE_SEARCH_SUGGESTION_SUCCESS;
		// Falls back to -1 when the params have no activity_flag.
		msg.arg2 = SafeJSONObject.getInt(SaveSearchListItemTask.getParams(task), "activity_flag", -1);//选了哪个activity
		msg.obj = obj;
		SaveSearchListItemTask.getController(task).getOutBoxHandler().sendMessage(msg);

	}

}
