/*
 * Reports avatar uploads to the controller's outbox handler. On failure it prints the stack trace
 * and sends UPLOAD_AVATAR_FAIL. For a RequestFailExeption, arg1 is 400 and arg2 holds its status
 * code; other errors give arg1 500. On success it sends UPLOAD_AVATAR_SUCCESS with the upload
 * result in obj.
 */
package unnamed;

import android.os.Message;

import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.exceptions.RequestFailExeption;
import com.prilara.android.tasks.TaskListener;
import com.prilara.android.tasks.fileupload.UploadAvatarTask;
import com.prilara.android.utils.SafeJSONObject;

public class UploadAvatarTaskListener implements TaskListener {
    final UploadAvatarTask task;

    public UploadAvatarTaskListener(UploadAvatarTask task) {
        this.task = task;
    }

    @Override
    public void onTaskStart(Object param) {
    }

    @Override
    public void onTaskFailed(Object param, Throwable error) {
        error.printStackTrace();

        Message msg = UploadAvatarTask.getController(task).getOutBoxHandler().obtainMessage();
        msg.what = ResponseIDs.UPLOAD_AVATAR_FAIL;
        if (error instanceof RequestFailExeption) {
            msg.arg1 = 400;
            msg.arg2 = ((RequestFailExeption)error).getStatusCode();
        } else {
            msg.arg1 = 500;
        }

        UploadAvatarTask.getController(task).getOutBoxHandler().sendMessage(msg);
    }

    @Override
    public void onTaskCompleted(Object result) {
        Message msg = UploadAvatarTask.getController(task).getOutBoxHandler().obtainMessage();
        msg.what = ResponseIDs.UPLOAD_AVATAR_SUCCESS;
        // arg2 carries the params' activity_flag, or -1 if absent.
        msg.arg2 = SafeJSONObject.getInt(UploadAvatarTask.getParams(task), "activity_flag", -1);
        msg.obj = result;

        UploadAvatarTask.getController(task).getOutBoxHandler().sendMessage(msg);
    }

}
