/*
 * Fetches the comments for a gas station: execute posts the user token and the task params through
 * ServerContactor and returns the server's response string as is, for
 * CommentsGasStationTaskListener to pass on in a handler message.
 */
package unnamed;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.net.ServerContactor;
import com.prilara.android.tasks.TaskCaller;
import com.prilara.android.tasks.refuel.CommentsGasStationTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CommentsGasStationTaskCaller implements TaskCaller{
	
	/**
	 * Read on each execute, so the params sent are the ones the task holds when the request runs.
	 */
	final CommentsGasStationTask task;
	public CommentsGasStationTaskCaller(CommentsGasStationTask task){
		this.task = task;
	}
	
	/**
	 * 这个方法不能在主线程中执行
	 *
	 * @return 服务器返回的结果。请交给Listener处理封装。
	 */
	@Override
	public Object execute() throws Exception {
		
		// The token is read at call time, and "data" is the params serialized to JSON text.
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("token", ApplicationContext.getInstance().getUserToken()));
		nvps.add(new BasicNameValuePair("data", CommentsGasStationTask.getParams(task).toString()));
		
		// 获取加油站评论
		return ServerContactor.getResponseStringWithHttpPost("https://api.fuelapp.example/v1/oil/getStationComments", nvps);
	}
	
}
