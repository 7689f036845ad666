/*
 * Holds the app's folder path on external storage; the path is built once when the class loads and
 * ends with a slash, so file names can be appended directly.
 */
package com.ralneto.utils;

import android.os.Environment;

public class Config {
	//外部存储上的应用目录
	public static final String ExternalPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DaSong/";
}
