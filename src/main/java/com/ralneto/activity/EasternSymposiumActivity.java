/*
 * Shows a web page in a WebView and takes its address from getUrl. Subclasses override getUrl to
 * load a different page.
 */
package com.ralneto.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralneto.R;
import com.ralneto.utils.GlobalEntity;

/**
 * 东方论坛：网页，子类给出各自的地址
 */
public class EasternSymposiumActivity extends Activity {

	/**
	 * Default address. Subclasses that do not override this method load the same page.
	 */
	protected String getUrl() {
		return GlobalEntity.easternSymposiumDrinkTeaRequest;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_su_she_guan_li);
		WebView myView = (WebView) findViewById(R.id.mywebView);
		// Pages that depend on JavaScript need this setting to run.
		myView.getSettings().setJavaScriptEnabled(true);
		// With a WebViewClient set, links open inside this WebView instead of in an external
		// browser.
		myView.setWebViewClient(new WebViewClient());
		myView.loadUrl(getUrl());
	}
}
