/*
 * Reports the result of a manual update check to the user. An available update opens the update
 * dialog with the response. No update and timeout each show a short toast, and the NoneWifi status
 * shows nothing. Status values without a case fall through the switch with no effect.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;
import com.prilara.android.R;

public final class UpdateDialogListener implements UmengUpdateListener {
	
	final private Context context;
	
    public UpdateDialogListener(Context context) {
    	this.context = context;
	}

	@Override
    public void onUpdateReturned(int updateStatus, UpdateResponse response) {
    	switch (updateStatus) {
    	case UpdateStatus.Yes:
    		UmengUpdateAgent.showUpdateDialog(context, response);
    		break;
    	case UpdateStatus.No:
    		Toast.makeText(context, R.string.txt_no_new_version_found, Toast.LENGTH_SHORT).show();
    		break;
    	case UpdateStatus.NoneWifi:
    		break;
    	case UpdateStatus.Timeout:
    		Toast.makeText(context, R.string.txt_timeout, Toast.LENGTH_SHORT).show();
    		break;
    	}
    }
}
