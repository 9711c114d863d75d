/*
 * Reports the favorite-station request as Messages on the task controller's outbox handler.
 * Completion sends RETURN_GAS_STATION_FAVORITE_LIST_SUCCESS with the result in obj. Failure sends
 * the matching FAIL code with arg1 and arg2 filled from the throwable. onTaskStart is empty, so no
 * message is sent when the task begins.
 */
package unnamed;

import android.os.Message;

import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.exceptions.RequestFailExeption;
import com.prilara.android.tasks.TaskListener;
import com.prilara.android.tasks.refuel.RequestFavoriteGasStationList;

import java.net.HttpURLConnection;

public class FavoriteGasStationListTaskListener implements TaskListener {

	final RequestFavoriteGasStationList task;

	public FavoriteGasStationListTaskListener(RequestFavoriteGasStationList task) {
		this.task = task;
	}

	@Override
	public void onTaskStart(Object obj) {
		
	}

	@Override
	public void onTaskFailed(Object obj, Throwable e) {
		e.printStackTrace();
		Message msg = RequestFavoriteGasStationList.getController(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.RETURN_GAS_STATION_FAVORITE_LIST_FAIL;
		// For example, a RequestFailExeption with status 500 gives arg1 400 and arg2 500. An
		// IOException gives arg1 500, with arg2 not set.
		if (e instanceof RequestFailExeption) {
			msg.arg1 = HttpURLConnection.HTTP_BAD_REQUEST;
			msg.arg2 = ((RequestFailExeption) e).getStatusCode();
		} else {
			msg.arg1 = HttpURLConnection.HTTP_INTERNAL_ERROR;
		}
		RequestFavoriteGasStationList.getController(task).getOutBoxHandler().sendMessage(msg);
	}

	@Override
	public void onTaskCompleted(Object obj) {
		Message msg = RequestFavoriteGasStationList.getController(task).getOutBoxHandler().obtainMessage();
		// Unlike some other listeners here, no activity_flag is copied into arg2 on success.
		msg.what = ResponseIDs.RETURN_GAS_STATION_FAVORITE_LIST_SUCCESS;
		msg.obj = obj;
		RequestFavoriteGasStationList.getController(task).getOutBoxHandler().sendMessage(msg);
	}

}
