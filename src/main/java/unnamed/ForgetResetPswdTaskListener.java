/*
 * Reports the password-reset result to the controller's outbox handler. On failure it prints the
 * stack trace and sends FORGET_RESET_PSWD_FAIL. For a RequestFailExeption, arg1 is 400 and arg2 is
 * its status code; other errors set arg1 to 500. On success it sends FORGET_RESET_PSWD_SUCCESS
 * with the response in obj.
 */
package unnamed;

import android.os.Message;

import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.exceptions.RequestFailExeption;
import com.prilara.android.tasks.TaskListener;
import com.prilara.android.tasks.login.ForgetResetPswdTask;
import com.prilara.android.utils.SafeJSONObject;

public class ForgetResetPswdTaskListener implements TaskListener {
    final ForgetResetPswdTask task;

    public ForgetResetPswdTaskListener(ForgetResetPswdTask task) {
        this.task = task;
    }

    @Override
    public void onTaskStart(Object param) {
    }

    @Override
    public void onTaskFailed(Object param, Throwable e) {
        e.printStackTrace();

        Message msg = ForgetResetPswdTask.getController(task).getOutBoxHandler().obtainMessage();
        msg.what = ResponseIDs.FORGET_RESET_PSWD_FAIL;
        if (e instanceof RequestFailExeption) {
            msg.arg1 = 400;
            msg.arg2 = ((RequestFailExeption) e).getStatusCode();
        } else {
            msg.arg1 = 500;
        }

        ForgetResetPswdTask.getController(task).getOutBoxHandler().sendMessage(msg);
    }

    @Override
    public void onTaskCompleted(Object result) {
        Message msg = ForgetResetPswdTask.getController(task).getOutBoxHandler().obtainMessage();
        msg.what = ResponseIDs.FORGET_RESET_PSWD_SUCCESS;
        msg.obj = result;
        // arg2 returns the params' activity_flag, falling back to -1 when the key is missing.
        msg.arg2 = SafeJSONObject.getInt(ForgetResetPswdTask.getParams(task), "activity_flag", -1);

        ForgetResetPswdTask.getController(task).getOutBoxHandler().sendMessage(msg);
    }

}
