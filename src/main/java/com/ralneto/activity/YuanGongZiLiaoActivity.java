package com.ralneto.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralneto.R;
import com.ralneto.utils.DasongardApp;

public class YuanGongZiLiaoActivity extends ActionBarActivity {

	private WebView myView = null;
	
	private DasongardApp app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_yuan_gong_zi_liao);
		app = DasongardApp.getInstance();
		
		myView = (WebView) findViewById(R.id.mywebView);
		myView.getSettings().setJavaScriptEnabled(true);
		myView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.indexOf("backERP") != -1) {
					finish();// 关闭当前界面
				} else if (url.indexOf("tel:") != -1) {
					String phone = url.substring(4);
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:" + phone));
					startActivity(intent);
				} else if (url.indexOf("sms:") != -1) {
					String phone = url.substring(4);
					// 调用系统短信发送短信
					Uri uri = Uri.parse("smsto:"+phone);
					Intent it = new Intent(Intent.ACTION_SENDTO, uri);
					it.putExtra("sms_body", "");
					startActivity(it);
				} else {
					// 否则加载内容
					view.loadUrl(url);
				}
				return true;
			}
		});
		System.out.println("WebUtils.IP == http://203.0.113.10:8082/");
		myView.loadUrl("http://203.0.113.10:8082/html5/employee_mg_index.html?userid=" + DasongardApp.getOaUser().getId());
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.yuan_gong_zi_liao, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
