/*
 * Logs the user in: execute posts the task params as text together with whatever token
 * ApplicationContext currently holds, and returns the server's response string unparsed for the
 * listener side to handle.
 */
package unnamed;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.net.ServerContactor;
import com.prilara.android.tasks.TaskCaller;
import com.prilara.android.tasks.login.LoginTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginTaskCaller implements TaskCaller{

	final LoginTask task;
	public LoginTaskCaller(LoginTask task){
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
		// Included even for login; the value is whatever ApplicationContext holds when execute
		// runs.
		nvps.add(new BasicNameValuePair("token", ApplicationContext.getInstance().getUserToken()));
		nvps.add(new BasicNameValuePair("data", LoginTask.getParams(task).toString()));
		
		// 登录
		return ServerContactor.getResponseStringWithHttpPost("https://api.fuelapp.example/v1/reg/login", nvps);
	}
	
}
