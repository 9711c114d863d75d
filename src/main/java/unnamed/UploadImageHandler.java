/*
 * A handler that turns upload status codes into calls on the task's listener: 0 means uploading, 1
 * success and 2 failure. These are the same codes UploadImageTaskListener puts in what. Any other
 * code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilara.android.tasks.imageupload.UploadImageTask;

public class UploadImageHandler extends Handler {
    final UploadImageTask task;

    /**
     * The no-argument Handler constructor binds to the Looper of the creating thread, so listener
     * callbacks run on that thread.
     */
    public UploadImageHandler(UploadImageTask task) {
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            UploadImageTask.getListener(task).onImageUploading();
            break;
        case 1:
            // Codes 1 and 2 call toString on obj, so those messages must carry a non-null obj.
            UploadImageTask.getListener(task).onImageUploadSuccess(msg.obj.toString());
            break;
        case 2:
            UploadImageTask.getListener(task).onImageUploadFailed(msg.obj.toString());
            break;
        default:
            break;
        }
    }

}
