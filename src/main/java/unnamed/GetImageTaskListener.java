/*
 * Reports single-image loads to the controller's outbox handler. Failure sends RETURN_IMAGE_FAIL
 * with the param in obj; unlike the request listeners, it prints no stack trace and sets no codes.
 * Success sends RETURN_IMAGE_SUCCESS with the loaded image in obj.
 */
package unnamed;

import android.os.Message;

import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.tasks.TaskListener;
import com.prilara.android.tasks.image.GetImageTask;
import com.prilara.android.utils.SafeJSONObject;

public class GetImageTaskListener implements TaskListener {
    final GetImageTask task;

    public GetImageTaskListener(GetImageTask task) {
        this.task = task;
    }

    @Override
    public void onTaskStart(Object param) {
    }

    @Override
    public void onTaskFailed(Object param, Throwable error) {
        Message msg = GetImageTask.getController(task).getOutBoxHandler().obtainMessage();
        msg.what = ResponseIDs.RETURN_IMAGE_FAIL;
        msg.obj = param;

        GetImageTask.getController(task).getOutBoxHandler().sendMessage(msg);
    }

    @Override
    public void onTaskCompleted(Object result) {
        Message msg = GetImageTask.getController(task).getOutBoxHandler().obtainMessage();
        msg.what = ResponseIDs.RETURN_IMAGE_SUCCESS;
        msg.obj = result;
        // arg2 is the params' activity_flag, -1 if absent.
        msg.arg2 = SafeJSONObject.getInt(GetImageTask.getParams(task), "activity_flag", -1);

        GetImageTask.getController(task).getOutBoxHandler().sendMessage(msg);
    }

}
