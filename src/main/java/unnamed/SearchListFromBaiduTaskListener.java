/*
 * Reports the suggestion search as Messages on the task controller's outbox handler. Completion
 * sends RETURN_BAIDU_SUGGESTION_SUCCESS with the parsed JSONObject from the caller in obj and the
 * activity_flag from the task params in arg2. Failure sends RETURN_BAIDU_SUGGESTION_FAIL with
 * HTTP-style codes. A JSON parse failure in the caller is not a RequestFailExeption.
 */
package unnamed;

import android.os.Message;

import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.exceptions.RequestFailExeption;
import com.prilara.android.tasks.TaskListener;
import com.prilara.android.tasks.search.SearchListFromBaiduTask;
import com.prilara.android.utils.SafeJSONObject;

import java.net.HttpURLConnection;

public class SearchListFromBaiduTaskListener implements TaskListener {

	/**
	 * Supplies both the controller and the params holding activity_flag.
	 */
	final SearchListFromBaiduTask task;

	public SearchListFromBaiduTaskListener(SearchListFromBaiduTask task) {
		this.task = task;
	}

	@Override
	public void onTaskStart(Object obj) {
		
	}

	@Override
	public void onTaskFailed(Object obj, Throwable e) {
		e.printStackTrace();
		Message msg = SearchListFromBaiduTask.getController(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.RETURN_BAIDU_SUGGESTION_FAIL;
		// For example, a RequestFailExeption with status 404 gives arg1 400 and arg2 404. A
		// JSONException from parsing gives arg1 500.
		if (e instanceof RequestFailExeption) {
			msg.arg1 = HttpURLConnection.HTTP_BAD_REQUEST;
			msg.arg2 = ((RequestFailExeption) e).getStatusCode();
		} else {
			msg.arg1 = HttpURLConnection.HTTP_INTERNAL_ERROR;
		}
		SearchListFromBaiduTask.getController(task).getOutBoxHandler().sendMessage(msg);
	}

	@Override
	public void onTaskCompleted(Object obj) {
		Message msg = SearchListFromBaiduTask.getController(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.RETURN_BAIDU_SUGGESTION_SUCCESS;
		// Falls back to -1 when the params have no activity_flag.
		msg.arg2 = SafeJSONObject.getInt(SearchListFromBaiduTask.getParams(task), "activity_flag", -1);//选了哪个activity
		msg.obj = obj;
		SearchListFromBaiduTask.getController(task).getOutBoxHandler().sendMessage(msg);

	}

}
