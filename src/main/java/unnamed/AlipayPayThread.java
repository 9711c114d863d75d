/*
 * Runs an Alipay payment for the given pay info string on its own thread, since PayTask.pay
 * blocks, then posts the result string to the activity's handler.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.ui.groupon.FuelGrouponOrderSubmitActivity;

public class AlipayPayThread extends Thread {
    final String payInfo;
    final FuelGrouponOrderSubmitActivity activity;
    
    public AlipayPayThread(FuelGrouponOrderSubmitActivity mActivity, String mPayInfo) {
    	activity = mActivity;
    	payInfo = mPayInfo;
    }

	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(activity);
		
		// 调用支付接口
		String result = alipay.pay(payInfo);

		Log.i(FuelGrouponOrderSubmitActivity.getTag(), "result = " + result);
		// The id is the same constant for every outcome, so the handler must read the result
		// string in obj.
		Message msg = new Message();
		msg.what = ResponseIDs.RQF_PAY_SUCCESS;
		msg.obj = result;
		activity.mHandler.sendMessage(msg);
	}

}
