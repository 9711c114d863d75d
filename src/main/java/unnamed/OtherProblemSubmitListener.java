/*
 * Submit handler for the other-problem screen. It logs the analytics event on every click, even an
 * empty one. If the description is empty it only shows a short toast; otherwise it triggers the
 * activity's submit.
 */
package unnamed;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.ui.refuel.mofifystation.OtherProblemActivity;
import com.prilara.android.utils.ToastUtils;

public class OtherProblemSubmitListener implements View.OnClickListener
{
	final OtherProblemActivity activity;
	
	public OtherProblemSubmitListener(OtherProblemActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		MobclickAgent.onEvent(activity, "OtherProblemActivity_Submit_New_Problem");
		if(OtherProblemActivity.getViews(activity).description.getText().length() == 0)
		{
			ToastUtils.toastShort(activity, "亲，您忘了描述问题啦！");
		}
		else
		{
			OtherProblemActivity.triggerSubmit(activity);
		}
	}
}
