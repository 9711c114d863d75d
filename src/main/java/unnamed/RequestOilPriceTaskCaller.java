/*
 * Requests the current standard oil price and returns the server's response string unparsed, for
 * RequestOilPriceTaskListener to forward.
 */
package unnamed;

import com.prilara.android.net.ServerContactor;
import com.prilara.android.tasks.TaskCaller;
import com.prilara.android.tasks.main.RequestOilPriceTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class RequestOilPriceTaskCaller implements TaskCaller{

	final RequestOilPriceTask task;
	public RequestOilPriceTaskCaller(RequestOilPriceTask task){
		this.task = task;
	}
	
	/**
	 * 这个方法不能在主线程中执行
	 *
	 * @return 服务器返回的结果。请交给Listener处理封装。
	 */
	@Override
	public Object execute() throws Exception {
		
		// Left empty, so unlike the other callers no token or data field is posted, and the task
		// params are not read here.
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		
		// 获取当前标准油价，无需参数
		return ServerContactor.getResponseStringWithHttpPost(
				"https://api.fuelapp.example/v1/oil/getCurrStandardOilPrice", nvps);
	}
	
}
