/*
 * Reports whether the active network is connected, and whether it is mobile or Wi-Fi, through the
 * system ConnectivityManager fetched once in the constructor.
 */
package com.ralneto.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络连接状态
 */
public class NetworkManager {
	private ConnectivityManager manager;

	public NetworkManager(Context context) {
		manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public boolean isNetworkConnected() {
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public boolean isMobileConnected() {
		return isConnected(ConnectivityManager.TYPE_MOBILE);
	}

	public boolean isWifiConnected() {
		return isConnected(ConnectivityManager.TYPE_WIFI);
	}

	private boolean isConnected(int type) {
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Looks only at the active network, so with Wi-Fi active isMobileConnected is false even
		// if mobile data is also up; with no active network every check gives false.
		return info != null && info.isConnected() && info.getType() == type;
	}
}
