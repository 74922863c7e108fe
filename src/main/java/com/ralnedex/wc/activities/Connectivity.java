/*
 * Answers, for the app's activities, whether one network type is up, by asking the given
 * ConnectivityManager for that type's network info and checking its state.
 */
package com.ralnedex.wc.activities;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether a network type is connected. A device without that radio, such as a Wi-Fi-only tablet,
 * has no network info for the mobile type, which counts as not connected.
 */
class Connectivity {

	static boolean isConnected(ConnectivityManager connManager, int networkType) {
		NetworkInfo info = connManager.getNetworkInfo(networkType);
		return info != null && info.isConnected();
	}
}
