/*
 * Stores booleans and strings in a private preferences file and Serializable objects in a private
 * app directory, one file per key. Put methods write and commit at once and return this for
 * chaining; get methods return false or null when nothing is stored. Flags and strings live in the
 * preference file named in the constructor, objects in the directory named by SP_NAME, and clear
 * empties both.
 */
package com.ralneto.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SharedPrefs {

	private final String SP_NAME = "DaSong";

	private Context appContext;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;

	public SharedPrefs(Context appContext) {
		this.appContext = appContext;

		sharedPreferences = appContext.getSharedPreferences("BossChina",
				Context.MODE_PRIVATE);
		// A single Editor serves every put and clear; each put commits synchronously before
		// returning.
		editor = sharedPreferences.edit();
	}

	public SharedPrefs putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
		return this;
	}

	public boolean getBoolean(String key) {
		return sharedPreferences.getBoolean(key, false);
	}

	public SharedPrefs putString(String key, String string) {
		editor.putString(key, string);
		editor.commit();
		return this;
	}

	public String getString(String key) {
		return sharedPreferences.getString(key, null);
	}

	public <T extends Serializable> SharedPrefs putSerializableObject(
			String key, T serializableObj) {
		// The key is used as the file name inside the directory, so it must be a valid file name;
		// writing an existing key truncates and replaces its file.
		File f = new File(appContext.getDir(SP_NAME, Context.MODE_PRIVATE),
				key);
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(new FileOutputStream(f));
			oos.writeObject(serializableObj);
		} catch (IOException e) {
			Log.e("Jordan", "SharedPrefs.putSerializableObject()");
			e.printStackTrace();
		} finally {
			if (oos != null)
				try {
					oos.flush();
					oos.close();
				} catch (IOException e) {
					Log.e("Jordan", "SharedPrefs.putSerializableObject()");
					e.printStackTrace();
				}
		}

		return this;
	}

	public <T extends Serializable> T getSerializableObject(Class<T> clazz,
			String key) {

		File f = new File(appContext.getDir(SP_NAME, Context.MODE_PRIVATE),
				key);
		// A missing file means nothing was stored under this key.
		if (f.exists() == false) {
			return null;

		}

		ObjectInputStream ois = null;
		Object object = null;
		try {
			ois = new ObjectInputStream(new FileInputStream(f));
			object = ois.readObject();

		} catch (IOException e) {
			Log.e("Jordan", "SharedPrefs.getSerializableObject()");
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			Log.e("Jordan", "SharedPrefs.getSerializableObject()");
			e.printStackTrace();
		} finally {
			if (ois != null)
				try {
					ois.close();
				} catch (IOException e) {
					Log.e("Jordan", "SharedPrefs.getSerializableObject()");
					e.printStackTrace();
				}
		}
		// Read or class-loading failures leave object null, so they reach the caller as the same
		// null as a missing key.
		if (object != null) {
			try {
				return (T) object;
			} catch (Exception e) {
				Log.e("Jordan", "SharedPrefs.getSerializableObject()");
				e.printStackTrace();
			}
		}

		return null;

	}

	public void clear() {

		// The cleared editor takes effect only at the commit below, after the object files are
		// deleted.
		editor.clear();

		File mFile = appContext.getDir(SP_NAME, Context.MODE_PRIVATE);
		File[] childFiles = mFile.listFiles();
		for (int i = 0; i < childFiles.length; i++) {
			childFiles[i].delete();
		}

		editor.commit();

	}

}
