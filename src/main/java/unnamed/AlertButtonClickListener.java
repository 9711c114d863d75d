/*
 * Routes a click on one of the alert's three buttons to the Message stored for that button, and
 * sends it to that Message's target Handler. The clicked view is matched by identity against the
 * positive, negative and neutral buttons, in that order. A button with no stored Message sends
 * nothing.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.prilara.android.customcontrol.dialog.MyAlertController;

public class AlertButtonClickListener implements View.OnClickListener {

	//region variables & constructor
	final MyAlertController controller;
	
	public AlertButtonClickListener(MyAlertController alertController) {
		controller = alertController;
	}
	//endregion
	
	//region override methods
    @Override
    public void onClick(View v) {
        Message m = null;
        if (v == MyAlertController.getPositiveButton(controller) && MyAlertController.getPositiveMessage(controller) != null) {
            // A fresh copy is sent, so the stored Message stays intact for later clicks.
            m = Message.obtain(MyAlertController.getPositiveMessage(controller));
        } else if (v == MyAlertController.getNegativeButton(controller) && MyAlertController.getNegativeMessage(controller) != null) {
            m = Message.obtain(MyAlertController.getNegativeMessage(controller));
        } else if (v == MyAlertController.getNeutralButton(controller) && MyAlertController.getNeutralMessage(controller) != null) {
            m = Message.obtain(MyAlertController.getNeutralMessage(controller));
        }

        if (m != null) {
            m.sendToTarget();
        }
    }
    //endregion
}
