/*
 * Sends the forgotten-password request for a code by phone. It posts the current user token and
 * the task params, as one data text field, to a fixed endpoint and returns the response string
 * unparsed. Failures surface as exceptions thrown from execute.
 */
package unnamed;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.net.ServerContactor;
import com.prilara.android.tasks.TaskCaller;
import com.prilara.android.tasks.login.ForgetPswdTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ForgetPswdTaskCaller implements TaskCaller {
    final ForgetPswdTask task;

    public ForgetPswdTaskCaller(ForgetPswdTask task) {
        this.task = task;
    }

    @Override
    public Object execute() throws Exception {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("token", ApplicationContext
                .getInstance().getUserToken()));
        // The params object is sent whole as the text of the data field.
        pairs.add(new BasicNameValuePair("data", ForgetPswdTask.getParams(task).toString()));

        return ServerContactor.getResponseStringWithHttpPost(
                "https://api.carapp.example/v1/myCar/getCodeByPhone", pairs);
    }

}
