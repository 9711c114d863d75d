/*
 * Reports the login result to the controller's outbox handler. On failure it prints the stack
 * trace and sends LOGIN_FAIL, with arg1 400 and the status code in arg2 for a RequestFailExeption,
 * or arg1 500 otherwise. On success it sends LOGIN_SUCCESS with the server's result in obj.
 */
package unnamed;

import android.os.Message;

import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.exceptions.RequestFailExeption;
import com.prilara.android.tasks.TaskListener;
import com.prilara.android.tasks.login.LoginTask;
import com.prilara.android.utils.SafeJSONObject;

public class LoginTaskListener implements TaskListener {
    final LoginTask task;

    public LoginTaskListener(LoginTask task) {
        this.task = task;
    }

    @Override
    public void onTaskStart(Object param) {
    }

    @Override
    public void onTaskFailed(Object param, Throwable e) {
        e.printStackTrace();

        Message msg = LoginTask.getController(task).getOutBoxHandler().obtainMessage();
        msg.what = ResponseIDs.LOGIN_FAIL;
        if (e instanceof RequestFailExeption) {
            msg.arg1 = 400;
            msg.arg2 = ((RequestFailExeption) e).getStatusCode();
        } else {
            msg.arg1 = 500;
        }

        LoginTask.getController(task).getOutBoxHandler().sendMessage(msg);
    }

    @Override
    public void onTaskCompleted(Object result) {
        Message msg = LoginTask.getController(task).getOutBoxHandler().obtainMessage();
        msg.what = ResponseIDs.LOGIN_SUCCESS;
        msg.obj = result;
        // arg2 echoes the params' activity_flag, defaulting to -1, while arg1 stays 0 on success.
        msg.arg2 = SafeJSONObject.getInt(LoginTask.getParams(task), "activity_flag", -1);

        LoginTask.getController(task).getOutBoxHandler().sendMessage(msg);
    }

}
