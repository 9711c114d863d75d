/*
 * Requests recommended gas stations. execute first has the task build its recommendation params,
 * then chooses the token field, then posts the token and the serialized params. It returns the
 * server's response string. The params object lives on the task, so the listener later reads the
 * same object.
 */
package unnamed;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.net.ServerContactor;
import com.prilara.android.tasks.TaskCaller;
import com.prilara.android.tasks.refuel.GetRecGasStationTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RecGasStationTaskCaller implements TaskCaller {

	final GetRecGasStationTask task;

	public RecGasStationTaskCaller(GetRecGasStationTask task) {
		this.task = task;
	}

	@Override
	public Object execute() throws Exception {
		// Must run before the params are serialized below; keep this order.
		task.buildRecParams();
		List<NameValuePair> post = new ArrayList<NameValuePair>();
		// When no user token is stored, a fixed token string is sent, so the token field is
		// present in both branches.
		if (!ApplicationContext.getInstance().isTokenExist()) {
			post.add(new BasicNameValuePair("token", "0000000000000000"));
		} else {
			post.add(new BasicNameValuePair("token", ApplicationContext.getInstance().getUserToken()));
		}
		// This serializes the params that buildRecParams filled in above.
		post.add(new BasicNameValuePair("data", GetRecGasStationTask.getParams(task).toString()));
		return ServerContactor.getResponseStringWithHttpPost("https://api.refuel.example/v1/oil/getRecMapStation", post);
	}

}
