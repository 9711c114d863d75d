/*
 * Close-button handler for the transparent dialog on the refuel screen. It logs an analytics
 * event, passes the station id to RefuelActivity.setMarkUrl, and then dismisses the dialog.
 */
package unnamed;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.customcontrol.dialog.TransparentDialog;
import com.prilara.android.ui.refuel.RefuelActivity;

public class CloseClickListener implements View.OnClickListener {
	final RefuelActivity activity;
	final String stationId;
	final TransparentDialog dialog;
	
	public CloseClickListener(RefuelActivity act, String id, TransparentDialog dia) {
		activity = act;
		stationId = id;
		dialog = dia;
	}

	@Override
	public void onClick(View v) {
		// The event key is sent exactly as written, including its inner space.
		MobclickAgent.onEvent(activity, "TranparentDialog_ Activities_Btn_Close");
		RefuelActivity.setMarkUrl(activity, stationId);
		dialog.dismiss();
	}
}
