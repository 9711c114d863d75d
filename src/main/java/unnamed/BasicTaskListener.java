/*
 * Turns a generic task's outcome into a message on the controller's outbox handler, with the
 * task's own failed or success id as what. On failure, arg1 is 400 for a RequestFailExeption, with
 * its status code in arg2, and 500 for any other error. On success, the result goes in obj.
 */
package unnamed;

import android.os.Message;

import com.prilara.android.exceptions.RequestFailExeption;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.tasks.TaskListener;
import com.prilara.android.utils.SafeJSONObject;

public class BasicTaskListener implements TaskListener
{
    final BasicTask task;

    public BasicTaskListener(BasicTask task) {
        this.task = task;
    }

    @Override
    public void onTaskStart(Object param)
    {

    }

    @Override
    public void onTaskFailed(Object param, Throwable e)
    {
        e.printStackTrace();
        Message msg = task.controller.getOutBoxHandler().obtainMessage();
        msg.what = BasicTask.getFailedId(task);
        if(e instanceof RequestFailExeption)
        {
             msg.arg1 = 400;
             msg.arg2 = ((RequestFailExeption)e).getStatusCode();
        }
        else
        {
            msg.arg1 = 500;
        }

        task.controller.getOutBoxHandler().sendMessage(msg);
    }

    @Override
    public void onTaskCompleted(Object result)
    {
        Message msg = task.controller.getOutBoxHandler().obtainMessage();
        msg.what = BasicTask.getSuccessedId(task);
        msg.obj = result;
        // arg2 echoes the params' activity_flag, or -1 when the key is absent.
        msg.arg2 = SafeJSONObject.getInt(task.params, "activity_flag", -1);
        task.controller.getOutBoxHandler().sendMessage(msg);
    }
}
