/*
 * Passes the oil-price result to the task controller's out-box handler. On failure obj holds the
 * task params, and arg1 separates a RequestFailExeption (400, with the status code in arg2) from
 * other errors (500). On success obj holds the raw response and arg2 holds the params'
 * activity_flag, or -1 without one.
 */
package unnamed;

import android.os.Message;

import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.exceptions.RequestFailExeption;
import com.prilara.android.tasks.TaskListener;
import com.prilara.android.tasks.main.RequestOilPriceTask;
import com.prilara.android.utils.SafeJSONObject;

public class RequestOilPriceTaskListener implements TaskListener{

	final RequestOilPriceTask task;
	public RequestOilPriceTaskListener(RequestOilPriceTask task){
		this.task = task;
	}

	@Override
	public void onTaskStart(Object params) {
	}
	
	/**
	 * @param params
	 *            任务参数
	 * @param throwable
	 *            失败原因
	 */
	@Override
	public void onTaskFailed(Object params, Throwable throwable) {
		throwable.printStackTrace();
		final Message msg = RequestOilPriceTask.getController(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.RETURN_REQUEST_STANDARD_OIL_PRICE_FAIL;
		// The params go back with the failure, so the receiver gets the request's params alongside
		// the error codes.
		msg.obj = RequestOilPriceTask.getParams(task);
		// arg1: 400 请求失败，500 其他异常
		if (throwable instanceof RequestFailExeption) {
			msg.arg1 = 400;
			msg.arg2 = ((RequestFailExeption) throwable).getStatusCode();
		} else {
			msg.arg1 = 500;
		}
		RequestOilPriceTask.getController(task).getOutBoxHandler().sendMessage(msg);
	}

	/**
	 * @param results
	 *            任务结果
	 */
	@Override
	public void onTaskCompleted(Object results) {
		// Sent through the same handler it is obtained from, once obj and arg2 are filled in.
		Message msg = RequestOilPriceTask.getController(task).getOutBoxHandler().obtainMessage();
		msg.what = ResponseIDs.RETURN_REQUEST_STANDARD_OIL_PRICE_SUCCESS;
		msg.obj = results;
		// activity_flag comes from the params and is -1 when absent.
		msg.arg2 = SafeJSONObject.getInt(RequestOilPriceTask.getParams(task), "activity_flag", -1);
		
		RequestOilPriceTask.getController(task).getOutBoxHandler().sendMessage(msg);
	}
	
}
