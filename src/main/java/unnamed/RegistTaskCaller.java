/*
 * Starts registration by posting the task params, with the current user token, through
 * ServerContactor. The raw response string goes back to RegistTaskListener, which reports it under
 * the REGIST_SMS IDs.
 */
package unnamed;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.net.ServerContactor;
import com.prilara.android.tasks.TaskCaller;
import com.prilara.android.tasks.login.RegistTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RegistTaskCaller implements TaskCaller{

	final RegistTask task;
	public RegistTaskCaller(RegistTask task){
		this.task = task;
	}
	
	/**
	 * 这个方法不能在主线程中执行
	 *
	 * @return 服务器返回的结果。请交给Listener处理封装。
	 */
	@Override
	public Object execute() throws Exception {
		
		List<NameValuePair> nvps = new ArrayList<>();
		nvps.add(new BasicNameValuePair("token", ApplicationContext.getInstance().getUserToken()));
		// Taken at call time; RegistTaskListener later reads activity_flag from these same params.
		nvps.add(new BasicNameValuePair("data", RegistTask.getParams(task).toString()));
		
		// 注册
		return ServerContactor.getResponseStringWithHttpPost("https://api.fuelapp.example/v1/reg/checkPhoneNumber", nvps);
	}
	
}
