/*
 * Answers one yes-or-no question about connectivity by asking the system ConnectivityManager.
 */
package com.dravitix.crazybrain.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 检查网络
 */
public class CheckNet {

	/**
	 * True when the device has a connected network.
	 */
	public static boolean checkNet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both a null manager and a null active network are handled, so with no network or no
		// service the method returns false instead of throwing.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
