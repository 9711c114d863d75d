/*
 * Resets the spinner's arrow rotation when its drop-down popup closes, unless the spinner reports
 * that the dismissal came from a touch.
 */
package unnamed;

import android.widget.PopupWindow;

import com.prilara.android.customcontrol.spinner.NiceSpinner;

public class SpinnerDismissListener implements PopupWindow.OnDismissListener {

	//region variables & constructor
	final NiceSpinner spinner;
	
	public SpinnerDismissListener(NiceSpinner niceSpinner) {
		spinner = niceSpinner;
	}
	//endregion
	
	//region override methods
    @Override
    public void onDismiss() {
        if (!NiceSpinner.isDismissedByTouch(spinner)) {
            NiceSpinner.setArrowRotated(spinner, false);
        }
    }
    //endregion
}
