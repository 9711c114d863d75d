/*
 * Submit handler for the resubmit other-problem screen. When the issue input is empty it only
 * shows a short toast and submits nothing; otherwise it calls the activity's submit. No analytics
 * event is logged.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.refuel.mofifystation.resubmit.ResubmitStationOtherProblemActivity;
import com.prilara.android.utils.ToastUtils;

public class ResubmitStationOtherProblemSubmitListener implements View.OnClickListener
{
	final ResubmitStationOtherProblemActivity activity;
	
	public ResubmitStationOtherProblemSubmitListener(ResubmitStationOtherProblemActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		if(ResubmitStationOtherProblemActivity.getViews(activity).issueInput.getText().length() == 0)
		{
			ToastUtils.toastShort(activity, "亲，您忘了描述问题啦！");
		}
		else
		{
			ResubmitStationOtherProblemActivity.doSubmit(activity);
		}
	}
}
