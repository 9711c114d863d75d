/*
 * Close-button handler for the RefuelList: it records a RefuelList_click_close analytics event
 * with the stored context, then calls dismissUI to hide the list.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.customcontrol.RefuelList;

public class RefuelListCloseClickListener implements View.OnClickListener {

	final RefuelList refuelList;
	final Context context;
	
	public RefuelListCloseClickListener(RefuelList refuelList, Context context) {
		super();
		this.refuelList = refuelList;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(context, "RefuelList_click_close");
		refuelList.dismissUI();
	}
}
