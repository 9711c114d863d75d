/*
 * Reports list-image loads to the controller's outbox handler, tagging each message with the item
 * it belongs to. Failure sends RETURN_LIST_IMAGE_FAIL with the param in obj. Success sends
 * RETURN_LIST_IMAGE_SUCCESS with the image in obj. Both put itemID in arg1 and activity_flag in
 * arg2.
 */
package unnamed;

import android.os.Message;

import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.tasks.TaskListener;
import com.prilara.android.tasks.image.GetListImageTask;
import com.prilara.android.utils.SafeJSONObject;

public class GetListImageTaskListener implements TaskListener {
    final GetListImageTask task;

    public GetListImageTaskListener(GetListImageTask task) {
        this.task = task;
    }

    @Override
    public void onTaskStart(Object param) {
    }

    @Override
    public void onTaskFailed(Object param, Throwable error) {
        Message msg = GetListImageTask.getController(task).getOutBoxHandler().obtainMessage();
        msg.what = ResponseIDs.RETURN_LIST_IMAGE_FAIL;
        msg.obj = param;
        // The itemID defaults differ: a failure for params without itemID reports -1 here, while a
        // success reports 0.
        msg.arg1 = SafeJSONObject.getInt(GetListImageTask.getParams(task), "itemID", -1);
        msg.arg2 = SafeJSONObject.getInt(GetListImageTask.getParams(task),"activity_flag",-1);

        GetListImageTask.getController(task).getOutBoxHandler().sendMessage(msg);
    }

    @Override
    public void onTaskCompleted(Object result) {
        Message msg = GetListImageTask.getController(task).getOutBoxHandler().obtainMessage();
        msg.what = ResponseIDs.RETURN_LIST_IMAGE_SUCCESS;
        msg.obj = result;
        // With no itemID in the params, a success is tagged as item 0.
        msg.arg1 = SafeJSONObject.getInt(GetListImageTask.getParams(task), "itemID", 0);
        msg.arg2 = SafeJSONObject.getInt(GetListImageTask.getParams(task),"activity_flag", -1);

        GetListImageTask.getController(task).getOutBoxHandler().sendMessage(msg);
    }

}
