/*
 * Reports whether the device has a connected active network by asking the system connectivity
 * service; having no active network at all counts as offline.
 */
package com.evsanor.iframework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {

	/** Whether the active network is connected. */
	public static boolean isOnline(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}
}
