package com.ralneto;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start: the server replacement runs, the launcher activity that the manifest names is
 * started under Robolectric, and what its first screen shows is printed.
 */
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertNotNull(launch);
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		WebView webView = (WebView) activity.findViewById(R.id.wv_shopping_mall);
		System.out.println("Launcher: " + launch.getComponent().getClassName());
		System.out.println("WebView loaded: " + shadowOf(webView).getLastLoadedUrl());
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
	}
}
