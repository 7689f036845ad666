package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push service (not served by any registry): the app only reports its
 * screens' resume and pause, and no push server is reached.
 */
public class JPushInterface {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
