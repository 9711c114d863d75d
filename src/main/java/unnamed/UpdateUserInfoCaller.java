/*
 * Performs the network step of SaveUserInfoTask. execute() builds a form holding the current user
 * token and the task's parameters as a string, posts it over HTTPS, and returns the server's
 * response string.
 */
package unnamed;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.net.ServerContactor;
import com.prilara.android.tasks.TaskCaller;
import com.prilara.android.tasks.user.SaveUserInfoTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UpdateUserInfoCaller implements TaskCaller {

	final SaveUserInfoTask task;
	
	public UpdateUserInfoCaller(SaveUserInfoTask saveuserinfotask) {
		task = saveuserinfotask;
	}

	@Override
	public Object execute() throws Exception {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// The token is read when execute() runs, so it reflects the login state at send time.
		pairs.add(new BasicNameValuePair("token", ApplicationContext.getInstance().getUserToken()));
		pairs.add(new BasicNameValuePair("data", 
				SaveUserInfoTask.getParams(task).toString()));
		// Any exception from the post leaves execute() through its throws clause.
		return ServerContactor.getResponseStringWithHttpPost(
				"https://api.fuelservice.example/v1/api/updateUserInfo", pairs);
	}
}
