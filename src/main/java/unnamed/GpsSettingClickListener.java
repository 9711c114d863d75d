/*
 * Settings button of the refuel screen's GPS hint dialog. If the check box is ticked, it turns the
 * GPS window off in ApplicationContext; it then opens the system GPS settings and dismisses the
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.ui.refuel.RefuelActivity;
import com.prilara.android.utils.AndroidSystemUtils;

public class GpsSettingClickListener implements DialogInterface.OnClickListener {
	final RefuelActivity activity;
	final CheckBox checkBox;
	
	public GpsSettingClickListener(RefuelActivity act, CheckBox box) {
		activity = act;
		checkBox = box;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//不要再显示窗体了
        if (checkBox.isChecked()) {
        	ApplicationContext.getInstance().setIsShowGPSWindow(false);
        }
		AndroidSystemUtils.openGPSSetting(activity);
		dialog.dismiss();
		
	}
}
