/*
 * Dismiss button of the refuel screen's GPS hint dialog. If the check box is ticked, it turns the
 * GPS window off in ApplicationContext before the dialog closes.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.ui.refuel.RefuelActivity;

public class GpsHintDismissListener implements DialogInterface.OnClickListener {
	final RefuelActivity activity;
	final CheckBox checkBox;
	
	public GpsHintDismissListener(RefuelActivity act, CheckBox box) {
		activity = act;
		checkBox = box;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//不要再显示窗体了
        if (checkBox.isChecked()) {
        	ApplicationContext.getInstance().setIsShowGPSWindow(false);
        }
		dialog.dismiss();
	}
}
