/*
 * Turns each connectivity broadcast into one of two callbacks by checking the device's current
 * network state. The listener therefore sees the state after the change, not the change itself.
 */
package com.prilara.android.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prilara.android.utils.NetUtils;

/**
 * Registered for connectivity changes: tells the listener whether a network is now connected.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

	public interface NetWorkStateChange {
		void onConnected();

		void onDisConnected();
	}

	/**
	 * Called without a null check, so it must be set.
	 */
	private final NetWorkStateChange listener;

	public NetWorkStateReceiver(NetWorkStateChange listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent's extras are not read, so repeated broadcasts can repeat the same callback.
		if (NetUtils.isNetworkAvailable2noToast(context)) {
			listener.onConnected();
		} else {
			listener.onDisConnected();
		}
	}
}
