package unnamed;

import com.prilara.android.customcontrol.spinner.NiceSpinner;

/**
 * Lets showDropDown run through a post or delay instead of being called directly.
 */
public class SpinnerShowDropDownTask implements Runnable {

	//region variables & constructor
	final NiceSpinner spinner;
	
	public SpinnerShowDropDownTask(NiceSpinner niceSpinner) {
		spinner = niceSpinner;
	}
	//endregion
	
	//region override methods
    @Override
    public void run() {
        spinner.showDropDown();
    }
    //endregion
}
