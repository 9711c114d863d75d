/*
 * Forwards task life-cycle events to the task's handler as messages. Start sends code 0, failure
 * sends 2 and completion sends 1, with the start or failure param, or the result, in obj. The
 * handler then processes them on its own thread, in the order they were sent.
 */
package unnamed;

import android.os.Message;

import com.prilara.android.tasks.TaskListener;
import com.prilara.android.tasks.imageupload.UploadImageTask;

public class UploadImageTaskListener implements TaskListener {
    final UploadImageTask task;

    public UploadImageTaskListener(UploadImageTask task) {
        this.task = task;
    }

    @Override
    public void onTaskStart(Object param) {
        Message message = UploadImageTask.getHandler(task).obtainMessage();
        message.what = 0;
        message.obj = param;
        UploadImageTask.getHandler(task).sendMessage(message);
    }

    @Override
    public void onTaskFailed(Object param, Throwable error) {
        Message message = UploadImageTask.getHandler(task).obtainMessage();
        // The error itself is not forwarded; only param reaches the handler, where code 2 calls
        // toString on it.
        message.what = 2;
        message.obj = param;
        UploadImageTask.getHandler(task).sendMessage(message);
    }

    @Override
    public void onTaskCompleted(Object result) {
        Message message = UploadImageTask.getHandler(task).obtainMessage();
        message.what = 1;
        message.obj = result;
        UploadImageTask.getHandler(task).sendMessage(message);
    }

}
