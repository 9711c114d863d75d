/*
 * Submits user feedback: execute posts the user token from ApplicationContext and the task params
 * as text through ServerContactor, and returns the raw server response for
 * SubmitFeedbackTaskListener.
 */
package unnamed;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.net.ServerContactor;
import com.prilara.android.tasks.TaskCaller;
import com.prilara.android.tasks.main.SubmitFeedbackTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SubmitFeedbackTaskCaller implements TaskCaller{

	final SubmitFeedbackTask task;
	public SubmitFeedbackTaskCaller(SubmitFeedbackTask task){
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
		// Serialized when execute runs; SubmitFeedbackTaskListener hands this same params object
		// back on failure.
		nvps.add(new BasicNameValuePair("data", SubmitFeedbackTask.getParams(task).toString()));
		
		// 提交反馈
		return ServerContactor.getResponseStringWithHttpPost("https://api.fuelapp.example/v1/myCar/submitFeedback", nvps);
	}
	
}
