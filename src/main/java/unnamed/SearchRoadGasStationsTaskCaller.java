/*
 * Requests gas stations along a route. execute posts the user token and the task's params,
 * serialized as JSON, and returns the server's response string. Unlike the station and
 * recommendation callers, it has no fallback when no token is stored.
 */
package unnamed;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.net.ServerContactor;
import com.prilara.android.tasks.TaskCaller;
import com.prilara.android.tasks.refuel.GetSearchRoadGasStationsTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SearchRoadGasStationsTaskCaller implements TaskCaller {

	final GetSearchRoadGasStationsTask task;

	public SearchRoadGasStationsTaskCaller(GetSearchRoadGasStationsTask task) {
		this.task = task;
	}

	@Override
	public Object execute() throws Exception {
		List<NameValuePair> post = new ArrayList<NameValuePair>();
		// The token is taken as is; there is no isTokenExist check here.
		post.add(new BasicNameValuePair("token", ApplicationContext.getInstance().getUserToken()));
		// data holds the params as a JSON string.
		post.add(new BasicNameValuePair("data", GetSearchRoadGasStationsTask.getParams(task).toString()));
		return ServerContactor.getResponseStringWithHttpPost("https://api.refuel.example/v1/oil/getRouteStations", post);
	}

}
