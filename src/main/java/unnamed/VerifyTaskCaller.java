/*
 * Checks the verification code: execute posts the current user token and the task params as text
 * through ServerContactor, and returns the raw response string for VerifyTaskListener to forward.
 */
package unnamed;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.net.ServerContactor;
import com.prilara.android.tasks.TaskCaller;
import com.prilara.android.tasks.login.VerifyTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class VerifyTaskCaller implements TaskCaller{

	final VerifyTask task;
	public VerifyTaskCaller(VerifyTask task){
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
		// Serialized at call time; VerifyTaskListener later reads activity_flag from these same
		// params.
		nvps.add(new BasicNameValuePair("data", VerifyTask.getParams(task).toString()));
		
		// 校验验证码
		return ServerContactor.getResponseStringWithHttpPost("https://api.fuelapp.example/v1/reg/verifyCode", nvps);
	}
	
}
