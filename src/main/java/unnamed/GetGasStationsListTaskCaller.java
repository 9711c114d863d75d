package unnamed;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.net.ServerContactor;
import com.prilara.android.tasks.TaskCaller;
import com.prilara.android.tasks.refuel.GetGasStationsListTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Fetches gas stations by city and returns the raw reply string for the listener.
 */
public class GetGasStationsListTaskCaller implements TaskCaller{

	final GetGasStationsListTask task;
	public GetGasStationsListTaskCaller(GetGasStationsListTask task){
		this.task = task;
	}
	
	/**
	 * 这个方法不能在主线程中执行
	 *
	 * @return 服务器返回的结果。请交给Listener处理封装。
	 */
	@Override
	public Object execute() throws Exception {
		// Runs before the params are serialized below. Keep this order so the data sent reflects
		// whatever this call prepares.
		task.buildSearchParams();
		
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("token", ApplicationContext.getInstance().getUserToken()));
		nvps.add(new BasicNameValuePair("data", GetGasStationsListTask.getParams(task).toString()));
		
		// 按城市获取加油站列表
		return ServerContactor.getResponseStringWithHttpPost("https://api.fuelapp.example/v1/oil/getListStationsByCity", nvps);
	}
	
}
