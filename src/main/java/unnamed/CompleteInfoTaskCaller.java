/*
 * Sends the user-info completion request. It posts the current user token and the task params, as
 * one data text field, to a fixed endpoint and returns the server's response string unparsed. Any
 * network or status exception propagates out of execute.
 */
package unnamed;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.net.ServerContactor;
import com.prilara.android.tasks.TaskCaller;
import com.prilara.android.tasks.login.CompleteInfoTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CompleteInfoTaskCaller implements TaskCaller {
    final CompleteInfoTask task;

    public CompleteInfoTaskCaller(CompleteInfoTask task) {
        this.task = task;
    }

    @Override
    public Object execute() throws Exception {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("token", ApplicationContext
                .getInstance().getUserToken()));
        // The whole params object travels as the text of a single form field, not as separate
        // pairs.
        pairs.add(new BasicNameValuePair("data", CompleteInfoTask.getParams(task).toString()));

        return ServerContactor.getResponseStringWithHttpPost(
                "https://api.carapp.example/v1/reg/fillUserInfo", pairs);
    }

}
