/*
 * Asks the server whether an update is available: execute posts the user token from
 * ApplicationContext and the task params as text through ServerContactor, then returns the raw
 * response for CheckUpdateTaskListener to forward.
 */
package unnamed;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.net.ServerContactor;
import com.prilara.android.tasks.TaskCaller;
import com.prilara.android.tasks.main.CheckUpdateTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CheckUpdateTaskCaller implements TaskCaller{
	
	final CheckUpdateTask task;
	public CheckUpdateTaskCaller(CheckUpdateTask task){
		this.task = task;
	}
	
	/**
	 * 这个方法不能在主线程中执行
	 *
	 * @return 服务器返回的结果。请交给Listener处理封装。
	 */
	@Override
	public Object execute() throws Exception {
		
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("token", ApplicationContext.getInstance().getUserToken()));
		// Serialized at call time, so any change made to the params before execute runs is
		// included.
		nvps.add(new BasicNameValuePair("data", CheckUpdateTask.getParams(task).toString()));
		
		// check
		return ServerContactor.getResponseStringWithHttpPost("https://www.fuelapp.example/api/checkUpdates", nvps);
	}
	
}
