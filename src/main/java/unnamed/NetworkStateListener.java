/*
 * Mirrors network connectivity on the refuel screen. A disconnect sets isNetworkConnect to false
 * and shows the network bar; a reconnect sets it to true and hides the bar.
 */
package unnamed;

import android.view.View;

import com.prilara.android.broadcastReceiver.NetWorkStateReceiver;
import com.prilara.android.ui.refuel.RefuelActivity;

public class NetworkStateListener implements NetWorkStateReceiver.NetWorkStateChange {
	final RefuelActivity activity;
	
	public NetworkStateListener(RefuelActivity act) {
		activity = act;
	}

	@Override
	public void onDisConnected() {
		// If there is no network bar yet, the event is dropped entirely, so isNetworkConnect is
		// not updated either.
		if(RefuelActivity.getNetworkBar(activity)!=null){
			RefuelActivity.getMapState(activity).isNetworkConnect = false;
			RefuelActivity.getNetworkBar(activity).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onConnected() {
		if(RefuelActivity.getNetworkBar(activity)!=null){
			RefuelActivity.getMapState(activity).isNetworkConnect = true;
			RefuelActivity.getNetworkBar(activity).setVisibility(View.GONE);
		}
	}
}
