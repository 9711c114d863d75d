/*
 * Queries the Baidu place suggestion service with an HTTP GET. execute copies query, region,
 * output and ak from the task params into query parameters. It then parses the response body into
 * a JSONObject, which becomes the task result. Unlike the other callers here, it sends no user
 * token.
 */
package unnamed;

import com.prilara.android.net.ServerContactor;
import com.prilara.android.tasks.TaskCaller;
import com.prilara.android.tasks.search.SearchListFromBaiduTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SearchListFromBaiduTaskCaller implements TaskCaller {

	final SearchListFromBaiduTask task;

	public SearchListFromBaiduTaskCaller(SearchListFromBaiduTask task) {
		this.task = task;
	}

	@Override
	public Object execute() throws Exception {
		
		List<NameValuePair> get = new ArrayList<NameValuePair>();
		// getString throws JSONException if any of the four keys is missing, so all four must be
		// in the params before execute runs.
		get.add(new BasicNameValuePair("query", SearchListFromBaiduTask.getParams(task).getString("query")));
		get.add(new BasicNameValuePair("region", SearchListFromBaiduTask.getParams(task).getString("region")));
		get.add(new BasicNameValuePair("output", SearchListFromBaiduTask.getParams(task).getString("output")));
		get.add(new BasicNameValuePair("ak", SearchListFromBaiduTask.getParams(task).getString("ak")));
		String responseString = ServerContactor.getResponseStringWithHttpGet("http://api.map.baidu.com/place/v2/suggestion", get);
        // A response body that is not a JSON object makes this constructor throw, so execute fails
        // rather than returning raw text.
        return new JSONObject(responseString);
		
	}

}
