/*
 * Prepares a gas-station query. execute picks the token field from the ApplicationContext
 * singleton and adds the task's params, serialized as JSON, under data.
 */
package unnamed;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.tasks.TaskCaller;
import com.prilara.android.tasks.refuel.GetGasStationsTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GasStationsTaskCaller implements TaskCaller {

	final GetGasStationsTask task;

	public GasStationsTaskCaller(GetGasStationsTask task) {
		this.task = task;
	}

	@Override
	public Object execute() throws Exception {
		List<NameValuePair> post = new ArrayList<NameValuePair>();
		// The token field is never left out: when no user token is stored, the fixed string on the
		// next line is used instead.
		if (!ApplicationContext.getInstance().isTokenExist()) {
			post.add(new BasicNameValuePair("token", "0000000000000000"));
		} else {
			post.add(new BasicNameValuePair("token", ApplicationContext.getInstance().getUserToken()));
		}
		// data holds the params serialized as a JSON string.
		post.add(new BasicNameValuePair("data", GetGasStationsTask.getParams(task).toString()));
		return "";
	}

}
