/*
 * Posts a password change. execute sends the user token and the task's params, serialized as JSON,
 * as two form fields, and returns the server's response string. Exceptions from the HTTP call are
 * not caught here and propagate out of execute.
 */
package unnamed;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.net.ServerContactor;
import com.prilara.android.tasks.TaskCaller;
import com.prilara.android.tasks.user.ChangePasswordTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChangePasswordTaskCaller implements TaskCaller {

	final ChangePasswordTask task;

	public ChangePasswordTaskCaller(ChangePasswordTask task) {
		this.task = task;
	}

	@Override
	public Object execute() throws Exception {
		
		List<NameValuePair> post = new ArrayList<NameValuePair>();
		// The token is read from the singleton when execute runs, not when the caller is built.
		post.add(new BasicNameValuePair("token", ApplicationContext.getInstance().getUserToken()));
		// data holds the params as a JSON string.
		post.add(new BasicNameValuePair("data", ChangePasswordTask.getParams(task).toString()));
		return ServerContactor.getResponseStringWithHttpPost("https://api.refuel.example/v1/oil/updateUserPassword", post);
		
	}

}
