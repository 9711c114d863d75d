/*
 * Sends the push-binding request. execute copies the user ID, device ID, push user ID and push
 * channel ID from the ApplicationContext singleton into the task's own params object. It then
 * posts the user token and the serialized params as two form fields and returns the server's
 * response string. The puts change the task's params in place, so anything that reads getParams
 * afterwards sees these four IDs.
 */
package unnamed;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.net.ServerContactor;
import com.prilara.android.tasks.TaskCaller;
import com.prilara.android.tasks.user.BindPushUserIdTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class BindPushUserIdTaskCaller implements TaskCaller {

	/**
	 * The task whose params object execute fills in and then serializes.
	 */
	final BindPushUserIdTask task;

	public BindPushUserIdTaskCaller(BindPushUserIdTask task) {
		this.task = task;
	}

	@Override
	public Object execute() throws Exception {
		
		// The IDs are put before the params are serialized below.
		try {
			BindPushUserIdTask.getParams(task).put(BindPushUserIdTask.U_ID, ApplicationContext.getInstance().getUserId());
			BindPushUserIdTask.getParams(task).put(BindPushUserIdTask.DEVICE_ID, ApplicationContext.getInstance().getDeviceID());
			BindPushUserIdTask.getParams(task).put(BindPushUserIdTask.PUSH_U_ID, ApplicationContext.getInstance().getPushUserId());
			BindPushUserIdTask.getParams(task).put(BindPushUserIdTask.PUSH_C_ID, ApplicationContext.getInstance().getPushChannelId());
		} catch (JSONException e) {
			// A failed put is only printed. The request still goes out with whichever IDs were
			// stored before the failure.
			e.printStackTrace();
		}
		List<NameValuePair> post = new ArrayList<NameValuePair>();
		// The token is sent as its own form field, outside the JSON data.
		post.add(new BasicNameValuePair("token", ApplicationContext.getInstance().getUserToken()));
		post.add(new BasicNameValuePair("data", BindPushUserIdTask.getParams(task).toString()));
		return ServerContactor.getResponseStringWithHttpPost("https://api.refuel.example/baidu/bindPushUserId", post);
		
	}

}
