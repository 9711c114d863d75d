/*
 * Runs the Alipay payment on its own thread, because PayTask.pay blocks until the payment ends. It
 * then posts the result string to the order activity's handler.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.ui.quickpay.SubmitQuickPayOrderActivity;

/**
 * call alipay sdk pay. 调用SDK支付
 * 
 */
public class QuickPayAlipayPayThread extends Thread
{
	final SubmitQuickPayOrderActivity	activity;
	final String				payInfo;
	
	public QuickPayAlipayPayThread(SubmitQuickPayOrderActivity activity, String payInfo)
	{
		this.activity = activity;
		this.payInfo = payInfo;
	}
	
	@Override
	public void run()
	{
		// 构造PayTask 对象
		PayTask alipay = new PayTask(activity);
		// 调用支付接口
		String result = alipay.pay(payInfo);
		
		// The full result string is logged with the order activity's class name as the tag.
		Log.i(SubmitQuickPayOrderActivity.class.getSimpleName(), "result = " + result);
		Message msg = new Message();
		// what is set to the same code for every outcome, so the receiver must read the obj string
		// to tell success from failure or cancel.
		msg.what = ResponseIDs.RQF_PAY_SUCCESS;
		msg.obj = result;
		// The handler delivers the message on its own looper thread, so UI work in the receiver
		// does not run on this thread.
		activity.mHandler.sendMessage(msg);
	}
}
