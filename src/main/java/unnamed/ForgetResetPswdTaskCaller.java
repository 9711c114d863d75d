/*
 * Sends the password-reset request that uses the phone code. It posts the current user token and
 * the task params, serialized as one data text field, to a fixed endpoint. The raw response string
 * is returned, and any thrown exception propagates to whatever runs this caller.
 */
package unnamed;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.net.ServerContactor;
import com.prilara.android.tasks.TaskCaller;
import com.prilara.android.tasks.login.ForgetResetPswdTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ForgetResetPswdTaskCaller implements TaskCaller {
    final ForgetResetPswdTask task;

    public ForgetResetPswdTaskCaller(ForgetResetPswdTask task) {
        this.task = task;
    }

    @Override
    public Object execute() throws Exception {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("token", ApplicationContext
                .getInstance().getUserToken()));
        // The params object is converted with toString and sent whole.
        pairs.add(new BasicNameValuePair("data", ForgetResetPswdTask.getParams(task).toString()));

        return ServerContactor.getResponseStringWithHttpPost(
                "https://api.carapp.example/v1/myCar/getPasswordByPhoneCode", pairs);
    }

}
