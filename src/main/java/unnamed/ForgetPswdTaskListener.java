/*
 * Reports the forgotten-password code request to the controller's outbox handler. On failure it
 * prints the stack trace and sends FORGETPSWD_SMS_FAIL, with arg1 400 and the status code in arg2
 * for a RequestFailExeption, or arg1 500 for anything else. On success it sends
 * FORGETPSWD_SMS_SUCCESS with the response string in obj.
 */
package unnamed;

import android.os.Message;

import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.exceptions.RequestFailExeption;
import com.prilara.android.tasks.TaskListener;
import com.prilara.android.tasks.login.ForgetPswdTask;
import com.prilara.android.utils.SafeJSONObject;

public class ForgetPswdTaskListener implements TaskListener {
    final ForgetPswdTask task;

    public ForgetPswdTaskListener(ForgetPswdTask task) {
        this.task = task;
    }

    @Override
    public void onTaskStart(Object param) {
    }

    @Override
    public void onTaskFailed(Object param, Throwable e) {
        e.printStackTrace();

        Message msg = ForgetPswdTask.getController(task).getOutBoxHandler().obtainMessage();
        msg.what = ResponseIDs.FORGETPSWD_SMS_FAIL;
        if (e instanceof RequestFailExeption) {
            msg.arg1 = 400;
            msg.arg2 = ((RequestFailExeption) e).getStatusCode();
        } else {
            msg.arg1 = 500;
        }

        ForgetPswdTask.getController(task).getOutBoxHandler().sendMessage(msg);
    }

    @Override
    public void onTaskCompleted(Object result) {
        Message msg = ForgetPswdTask.getController(task).getOutBoxHandler().obtainMessage();
        msg.what = ResponseIDs.FORGETPSWD_SMS_SUCCESS;
        msg.obj = result;
        // activity_flag from the request params rides back in arg2, or -1 if the params lack it.
        msg.arg2 = SafeJSONObject.getInt(ForgetPswdTask.getParams(task), "activity_flag", -1);

        ForgetPswdTask.getController(task).getOutBoxHandler().sendMessage(msg);
    }

}
