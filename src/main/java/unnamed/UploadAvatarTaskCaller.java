/*
 * Performs the avatar upload by delegating to the task's own uploadAvatar and returns its result
 * unchanged. Exceptions propagate to the runner.
 */
package unnamed;

import com.prilara.android.tasks.TaskCaller;
import com.prilara.android.tasks.fileupload.UploadAvatarTask;

public class UploadAvatarTaskCaller implements TaskCaller {
    final UploadAvatarTask task;

    public UploadAvatarTaskCaller(UploadAvatarTask task) {
        this.task = task;
    }

    @Override
    public Object execute() throws Exception {
        return task.uploadAvatar();
    }

}
