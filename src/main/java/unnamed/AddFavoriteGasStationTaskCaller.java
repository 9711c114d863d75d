/*
 * Posts an add-to-favorites request for a gas station: execute sends the user token from
 * ApplicationContext and the task params as text through ServerContactor, and returns the raw
 * response string for the listener to wrap into a handler message.
 */
package unnamed;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.net.ServerContactor;
import com.prilara.android.tasks.TaskCaller;
import com.prilara.android.tasks.refuel.AddFavoriteGasStationTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddFavoriteGasStationTaskCaller implements TaskCaller{
	
	/**
	 * Params are read from this task on each execute, so they reflect its state when the request
	 * runs, not when this caller is built.
	 */
	final AddFavoriteGasStationTask task;
	public AddFavoriteGasStationTaskCaller(AddFavoriteGasStationTask task){
		this.task = task;
	}
	
	/**
	 * 这个方法不能在主线程中执行
	 *
	 * @return 服务器返回的结果。请交给Listener处理封装。
	 */
	@Override
	public Object execute() throws Exception {
		
		// "data" is the task params, the same object the listener reads activity_flag from.
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("token", ApplicationContext.getInstance().getUserToken()));
		nvps.add(new BasicNameValuePair("data", AddFavoriteGasStationTask.getParams(task).toString()));
		
		// 收藏加油站
		return ServerContactor.getResponseStringWithHttpPost("https://api.fuelapp.example/oil/addFavorStation", nvps);
	}
	
}
