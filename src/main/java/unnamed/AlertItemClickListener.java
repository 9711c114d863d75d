package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.prilara.android.customcontrol.dialog.MyAlertController;

/**
 * Forwards item clicks to the dialog's click listener; mOnClickListener must be set or this
 * throws.
 */
public class AlertItemClickListener implements AdapterView.OnItemClickListener {

	//region variables & constructor
	final MyAlertController.AlertParams params;
	final MyAlertController controller;
	
	public AlertItemClickListener(MyAlertController.AlertParams alertParams, MyAlertController alertController) {
		params = alertParams;
		controller = alertController;
	}
	//endregion
	
	//region override methods
    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        // Call out to the on click listener
    	params.mOnClickListener.onClick(MyAlertController.getDialogInterface(controller), position);
        // Single-choice lists stay open so the choice can still change; any other list closes
        // after the first click.
        if (!params.mIsSingleChoice) {
            // Dismiss the dialog if not single choice
            MyAlertController.getDialogInterface(controller).dismiss();
        }
    }
    //endregion
}
