/*
 * Shows a JavaScript-enabled web page for the logged-in user, whose id is placed in the query
 * string, and keeps all link navigation inside the WebView. A link whose URL contains "backERP"
 * closes this screen instead of loading.
 */
package com.ralneto.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralneto.R;
import com.ralneto.utils.DasongardApp;

public class SuSheGuanLiActivity extends ActionBarActivity {

	private WebView myView = null;
	
	private DasongardApp app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_su_she_guan_li);
		app = DasongardApp.getInstance();
		
		myView = (WebView) findViewById(R.id.mywebView);
		myView.getSettings().setJavaScriptEnabled(true);
		myView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.indexOf("backERP") != -1) {
					finish();// 关闭当前界面
				} else {
					// 否则加载内容
					view.loadUrl(url);
				}
				// Returning true tells the WebView that this code has taken over the URL, so the
				// only load that happens is the explicit loadUrl call above.
				return true;
			}
		});
		myView.loadUrl("http://203.0.113.10:8082/html5/house_mg_myindex.html?userid=" + DasongardApp.getOaUser().getId());
		System.out.println("宿舍管理：：http://203.0.113.10:8082/html5/house_mg_myindex.html?userid=" + DasongardApp.getOaUser().getId());
	}
}
