/*
 * Produces the response string for a generic request task. It first loads the task's ids, URL and
 * data-access mode, then builds a form body of a token plus the task params. Depending on the
 * access mode, it either posts that body to the server or takes a canned success response from
 * FakeFactory for the task's success id.
 */
package unnamed;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.net.ServerContactor;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.tasks.TaskCaller;
import com.prilara.android.utils.FakeFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BasicTaskCaller implements TaskCaller
{
    final BasicTask task;

    public BasicTaskCaller(BasicTask task) {
        this.task = task;
    }

    @Override
    public Object execute() throws Exception
    {
        // These reads run before any getter below, so the URL, ids and access mode used come from
        // the task's current settings.
        BasicTask.readIdsAndUrl(task);
        BasicTask.readDataAccessWay(task);

        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        String token = ApplicationContext.getInstance().getUserToken();
        // A missing or empty user token is replaced by a fixed placeholder, so the token field is
        // always present in the body.
        if (token == null || token.equals("")) {
            token = "0000000000000000";
        }
        pairs.add(new BasicNameValuePair("token", token));
        pairs.add(new BasicNameValuePair("data", task.params.toString()));

        String responseString = "";
        // If the access mode matches neither constant, nothing is sent and the empty string set
        // above is returned.
        if(BasicTask.DATA_FROM_SERVER == BasicTask.getDataAccessWay(task))
        {
            responseString = ServerContactor.getResponseStringWithHttpPost(
                    BasicTask.getRequestUrl(task), pairs);
        }
        else if (BasicTask.DATA_FROM_LOCAL == BasicTask.getDataAccessWay(task))
        {
            responseString = FakeFactory.getSuccessResponse(BasicTask
                    .getSuccessedId(task));
        }

        return responseString;
    }

}
