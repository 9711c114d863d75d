package unnamed;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.net.ServerContactor;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.tasks.TaskCaller;
import com.prilara.android.tasks.user.GetZhuyouDetailTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Posts token and params to the endpoint the params name under request_url (the app names no
 * fixed one for this request) and returns the reply text.
 */
public class ZhuyouDetailCaller implements TaskCaller {
	final GetZhuyouDetailTask task;

	public ZhuyouDetailCaller(GetZhuyouDetailTask task) {
		this.task = task;
	}

	@Override
	public Object execute() throws Exception {
		JSONObject params = GetZhuyouDetailTask.paramsOf(task);
		String url = (String) params.remove(BasicTask.REQUEST_URL_FIELD);
		List<NameValuePair> post = new ArrayList<NameValuePair>();
		post.add(new BasicNameValuePair("token", ApplicationContext.getInstance().getUserToken()));
		post.add(new BasicNameValuePair("data", params.toString()));
		return ServerContactor.getResponseStringWithHttpPost(url, post);
	}
}
