/*
 * Handler for the startup screen that maps message codes to navigation: code 1000 launches the
 * refuel screen and code 1001 launches the guide screen.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilara.android.ui.main.StartupActivity;

public class StartupHandler extends Handler {
    final StartupActivity activity;
    
    public StartupHandler(StartupActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(final Message msg) {
    	switch(msg.what) {
        case 1000:
            StartupActivity.launchRefuel(activity);
            break;
        case 1001:
        	StartupActivity.launchGuide(activity);
        	break;
        }
    	// Other codes do nothing here, and every message is still passed to the base Handler.
    	super.handleMessage(msg);
    }
}
