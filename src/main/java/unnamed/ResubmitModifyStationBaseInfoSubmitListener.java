/*
 * Forwards each click on the resubmit base-info button straight to the activity's submit routine,
 * with no validation or analytics step in between.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.refuel.mofifystation.resubmit.ResubmitModifyStationBaseInfoActivity;

public class ResubmitModifyStationBaseInfoSubmitListener implements View.OnClickListener
{
	final ResubmitModifyStationBaseInfoActivity activity;
	
	public ResubmitModifyStationBaseInfoSubmitListener(ResubmitModifyStationBaseInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		ResubmitModifyStationBaseInfoActivity.triggerSubmit(activity);
	}
	
}
