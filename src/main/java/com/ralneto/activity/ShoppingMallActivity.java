/*
 * Shows the shop's mobile site in a full-screen WebView and routes in-page navigation. onCreate
 * first checks connectivity, showing a toast or a dialog that offers the wireless settings, then
 * loads the home page with JavaScript and DOM storage on. Every link passes through
 * shouldOverrideUrlLoading. Payment links and three home-page entries are handled natively, and
 * any other URL is rewritten by html5EastShopClick and loaded in place. The back key maps the
 * current page to a fixed parent page and ends in a double-press exit, and onActivityResult
 * reloads the shop page with stored credentials.
 */
package com.ralneto.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ralneto.R;
import com.ralneto.utils.DasongardApp;
import com.ralneto.utils.GlobalEntity;
import com.ralneto.utils.NetworkManager;
import com.ralneto.wang.taskasignment.LoginActivity;

public class ShoppingMallActivity extends Activity {
    
    private WebView wvShoppingMall;
    private String shoppingMallUrl = GlobalEntity.ShoppingMallHomePageRequest;
    /**
     * Static, so it is shared across instances; it stays true for two seconds after the first exit
     * press.
     */
    private static boolean isExit = false;
    private DasongardApp myApp;
    
    private NetworkManager networkManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_shopping_mall);
        // The page is loaded even when offline; the dialog only offers to open the settings.
        getNetWorkStatus();
        initView();
    }
    
    private void initView(){
    	myApp = DasongardApp.getInstance();
        wvShoppingMall = (WebView)findViewById(R.id.wv_shopping_mall);
        webInit();
    }
    
@SuppressLint("SetJavaScriptEnabled")
private void webInit() {
   WebSettings webSet = wvShoppingMall.getSettings();
   webSet.setBuiltInZoomControls(true);
   webSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
   webSet.setUseWideViewPort(true);
   webSet.setLoadWithOverviewMode(true);  //设置加载进来的页面自适应手机屏幕
   webSet.setSaveFormData(true);
   webSet.setJavaScriptEnabled(true);
   webSet.setJavaScriptCanOpenWindowsAutomatically(false);
   webSet.setDomStorageEnabled(true);
   wvShoppingMall.loadUrl(shoppingMallUrl);  //设置每次进入activity首页为web加载进来的字
   wvShoppingMall.setWebChromeClient(new WebChromeClient() {
    });

    wvShoppingMall.setWebViewClient(new WebViewClient() { // 重写此方法表明点击网页的链接用本WebView打开显示而不是用系统的其他程序打开显示
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
           // Always returns true, so the WebView never navigates on its own and pages load only
           // through view.loadUrl here; a null URL loads nothing. Both checks are evaluated before
           // the test, so parseHomePageClick may start an activity even when parsePayInfo already
           // handled the link.
           if (url != null) {
           	    String realUrl = DasongardApp.html5EastShopClick(url);
           	    boolean isPay = DasongardApp.parsePayInfo(ShoppingMallActivity.this, url);
           	    boolean isHomePageClick = parseHomePageClick(url);
                if (isPay == false && isHomePageClick == false) {
                	// parseLogout sees the original URL before the rewritten one is loaded.
                	DasongardApp.parseLogout(ShoppingMallActivity.this, url);
                	view.loadUrl(realUrl);
				}
           }
           return true;
      }
    });
    
    //点击back按钮，如果浏览器内有历史url，则跳转到历史url页面
    wvShoppingMall.setOnKeyListener(new View.OnKeyListener() {
       public boolean onKey(View v, int keyCode, KeyEvent event) {
          // Only the back key's ACTION_DOWN is consumed; everything else returns false and reaches
          // the WebView. Login page goes to the shop page, member page goes to the shop page with
          // credentials, shop page goes to home, home exits, and any other page goes back in
          // history. With no history, back calls exit().
          boolean handled = false;
           if (event.getAction() == KeyEvent.ACTION_DOWN) {
                 if (keyCode == KeyEvent.KEYCODE_BACK) {
                      if (wvShoppingMall.canGoBack()) {
                     if (DasongardApp.checkLoginUrl(wvShoppingMall.getUrl(), GlobalEntity.ShoppingMallLoginUrl)) {
                    	 wvShoppingMall.loadUrl(GlobalEntity.ShoppingMallRequest);
					}else if(DasongardApp.checkLoginUrl(wvShoppingMall.getUrl(), GlobalEntity.ShoppingMallMemberUrl)){
						String strUrl;
						String strUserName = DasongardApp.kickStartUser.getUserName();
						String strPassword = DasongardApp.kickStartUser.getPassWord();
						
						// An empty or null stored name sends the literal "null" pair; otherwise
						// both values are URI-encoded, so a name "a b" becomes "a%20b".
						if(strUserName == null || "".equals(strUserName)){
							strUrl = "?username=null&password=null";
						}else{
							strUrl = "?username="+Uri.encode(strUserName)+"&password="+Uri.encode(strPassword);
						}
						strUrl = GlobalEntity.ShoppingMallRequest+strUrl;
						wvShoppingMall.loadUrl(strUrl);
					}else if(DasongardApp.checkLoginUrl(wvShoppingMall.getUrl(), GlobalEntity.ShoppingMallRequest)){
						   wvShoppingMall.loadUrl(GlobalEntity.ShoppingMallHomePageRequest);
					}else if(DasongardApp.checkLoginUrl(wvShoppingMall.getUrl(), GlobalEntity.ShoppingMallHomePageRequest)){
						exit();
						
					}else{
						
                          wvShoppingMall.goBack();
					}
                         handled = true;
               } else {
                	   exit();
                      handled = true;
               }
          }

      }
       return handled;
    }

    });
    }
    
    /*
     * 地址匹配找到相应点击
     */
    public boolean parseHomePageClick(String url){
    	boolean isOk;
    	
    	System.out.println("url:"+url);
    	
    	String moneyUrl = "http://www.mallsite.example/m/m/money";
    	String lessonUrl = "http://www.mallsite.example/m/m/lesson";
    	String oaUrl = "http://www.mallsite.example/m/m/oa";
    	
    	int moneyIndex = url.lastIndexOf(moneyUrl);
    	int lessonIndex = url.lastIndexOf(lessonUrl);
    	int oaIndex = url.lastIndexOf(oaUrl);
    	
    	if(moneyIndex != -1){
    		isOk = true;
    		Intent intent = new Intent();
    		intent.setClass(this, ZhongChouPingTaiActivity.class);
    		startActivity(intent);
    	}else if(lessonIndex != -1){
    		isOk = true;
    		Intent intent = new Intent();
    		intent.setClass(this, AuditoriumActivity.class);
    		startActivity(intent);
    	}else if(oaIndex != -1){
    		isOk = true;
    		if(DasongardApp.getOaUser() == null){
    			startActivity(new Intent(this,LoginActivity.class));
    		}else{
    			Intent intent = new Intent(this,OAActivity.class);
    		    startActivity(intent);
    		}
    		
    	}else{
    		isOk = false;
    	}
    	
    	if(isOk == true){
    		DasongardApp.parseUserNameFromUrl(url);
    	}
    	
    	return isOk;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Both cases rebuild the shop URL with the stored credentials and load nothing when the
    	// name is empty. The auditorium case acts only on RESULT_OK1 and then falls into default,
    	// which just breaks.
    	switch (requestCode) {
    	case GlobalEntity.REQUEST_KICK_START:
    		String strUserName = DasongardApp.kickStartUser.getUserName();
    		String strPassword = DasongardApp.kickStartUser.getPassWord();
    		String userUrl = GlobalEntity.ShoppingMallRequest+"?username="+Uri.encode(strUserName)+"&password="+Uri.encode(strPassword);
    		if("".equals(strUserName) || strUserName == null){
    		}else{
    			wvShoppingMall.loadUrl(userUrl);
    		}
    		break;
    	case GlobalEntity.REQUEST_AUDITORIUM:
    		if(resultCode == GlobalEntity.RESULT_OK1){
        		String strUserName3 = DasongardApp.kickStartUser.getUserName();
        		String strPassword3 = DasongardApp.kickStartUser.getPassWord();
        		String userUrl2 = GlobalEntity.ShoppingMallRequest+"?username="+Uri.encode(strUserName3)+"&password="+Uri.encode(strPassword3);
        		if("".equals(strUserName3) || strUserName3 == null){
        		}else{
        			wvShoppingMall.loadUrl(userUrl2);
        		}
    		}
    	default:
    		break;
    	}
    }
    
    // 双击退出
    private void exit() {
		// The first press sets the flag and schedules its reset after 2000 ms. A second press
		// inside that window clears the WebView cache, finishes and ends the process.
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			exitHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			myApp.clearWebViewCache();
			finish();
			System.exit(0);
		}
	}

	/**
	 * Any message resets the flag, so the double-press window closes after the delayed message
	 * sent by exit().
	 */
	Handler exitHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};
    
    /**
     * 获取网络连接状态
     */
    private void getNetWorkStatus() {
        networkManager = new NetworkManager(this);
        if (networkManager.isNetworkConnected()) {
            if (networkManager.isMobileConnected()) {
                Toast.makeText(this, "移动网络连接", Toast.LENGTH_SHORT).show();
            }
            if (networkManager.isWifiConnected()) {
                Toast.makeText(this, "WIFI连接", Toast.LENGTH_SHORT).show();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(ShoppingMallActivity.this)
                    .setTitle("没有可用的网络").setMessage("是否对网络进行设置？");
            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    startActivity(new Intent(
                            Settings.ACTION_WIRELESS_SETTINGS));
                }
            })
            .setNeutralButton("否", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            }).show();
        }
    }
    
    
    @Override
	protected void onResume() {
		super.onResume();
		// The push library's resume and pause calls are paired with the activity lifecycle.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

}
