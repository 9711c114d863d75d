/*
 * Fetches the user's favorite gas stations. execute posts the user token with an empty JSON array
 * as data and returns the response string. The task's params are never read, so nothing set on the
 * task changes the request.
 */
package unnamed;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.net.ServerContactor;
import com.prilara.android.tasks.TaskCaller;
import com.prilara.android.tasks.refuel.RequestFavoriteGasStationList;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public class FavoriteGasStationListTaskCaller implements TaskCaller {

	final RequestFavoriteGasStationList task;

	public FavoriteGasStationListTaskCaller(RequestFavoriteGasStationList task) {
		this.task = task;
	}

	@Override
	public Object execute() throws Exception {
		
		List<NameValuePair> post = new ArrayList<NameValuePair>();
		post.add(new BasicNameValuePair("token", ApplicationContext.getInstance().getUserToken()));
		// new JSONArray().toString() gives "[]", so data carries an empty array on every call.
		post.add(new BasicNameValuePair("data", new JSONArray().toString()));
		return ServerContactor.getResponseStringWithHttpPost("https://api.refuel.example/v1/oil/getFavorStations", post);
		
	}

}
