/*
 * Reports the user-info completion result to the controller's outbox handler. On failure it prints
 * the stack trace and sends RETURN_COMPLETE_INFO_FAIL. For a RequestFailExeption, arg1 is 400 and
 * arg2 holds its status code; any other error gives arg1 500 and leaves arg2 at 0. On success it
 * sends RETURN_COMPLETE_INFO_SUCCESS with the response in obj.
 */
package unnamed;

import android.os.Message;

import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.exceptions.RequestFailExeption;
import com.prilara.android.tasks.TaskListener;
import com.prilara.android.tasks.login.CompleteInfoTask;
import com.prilara.android.utils.SafeJSONObject;

public class CompleteInfoTaskListener implements TaskListener {
    final CompleteInfoTask task;

    public CompleteInfoTaskListener(CompleteInfoTask task) {
        this.task = task;
    }

    @Override
    public void onTaskStart(Object param) {
    }

    @Override
    public void onTaskFailed(Object param, Throwable e) {
        e.printStackTrace();

        Message msg = CompleteInfoTask.getController(task).getOutBoxHandler().obtainMessage();
        msg.what = ResponseIDs.RETURN_COMPLETE_INFO_FAIL;
        if (e instanceof RequestFailExeption) {
            msg.arg1 = 400;
            msg.arg2 = ((RequestFailExeption) e).getStatusCode();
        } else {
            msg.arg1 = 500;
        }

        CompleteInfoTask.getController(task).getOutBoxHandler().sendMessage(msg);
    }

    @Override
    public void onTaskCompleted(Object result) {
        Message msg = CompleteInfoTask.getController(task).getOutBoxHandler().obtainMessage();
        msg.what = ResponseIDs.RETURN_COMPLETE_INFO_SUCCESS;
        // arg2 carries activity_flag from the request params, defaulting to -1, so the receiver
        // gets the same flag it sent.
        msg.arg2 = SafeJSONObject.getInt(CompleteInfoTask.getParams(task), "activity_flag", -1);
        msg.obj = result;

        CompleteInfoTask.getController(task).getOutBoxHandler().sendMessage(msg);
    }

}
