package com.example.hl95.been;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks made before each request.
 */
public class netUtils {

	/**
	 * Whether any network (Wi-Fi included) is connected.
	 */
	public boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is up, hence the null check before
		// isConnected.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Whether the Wi-Fi network is connected.
	 */
	public boolean isWifiConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getNetworkInfo returns null on a device without that network type, so null counts as not
		// connected.
		NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return info != null && info.isConnected();
	}

}
