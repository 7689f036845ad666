/*
 * Application singleton holding app-wide state: a lazily built Volley queue and preferences
 * wrapper, the OA user loaded from and saved to preferences, the shop user taken from links, and
 * the project being published (ID, name and chosen type IDs). onCreate must run before getInstance
 * or setOaUser is used, because both rely on the instance it stores. Static helpers read shop
 * links for the user name and password, logout, page comparison and the payment hand-off.
 */
package com.ralneto.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralneto.entity.OaUser;
import com.ralneto.stubs.PayActivity;

import java.io.File;

/**
 * 全局Application：请求队列、当前OA用户、商城用户和发布项目的信息
 */
public class DasongardApp extends Application {
	private static final String OA_USER = "oaUser";
	/**
	 * Set in onCreate and null until then.
	 */
	private static DasongardApp instance;
	private static OaUser oaUser;
	//商城用户（从商城链接中解析出的用户名和密码）
	public static OaUser kickStartUser = new OaUser();

	private RequestQueue requestQueue;
	private SharedPrefs prefs;
	/**
	 * -1 means no project has been chosen yet.
	 */
	private int projectId = -1;
	private String projectName;
	private String projectTypes;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		kickStartUser = new OaUser();
		// Restores the OA user saved by setOaUser, so a logged-in user stays known across app
		// restarts.
		oaUser = getPrefs().getSerializableObject(OaUser.class, OA_USER);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static DasongardApp getInstance() {
		return instance;
	}

	public RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this);
		}
		return requestQueue;
	}

	public SharedPrefs getPrefs() {
		if (prefs == null) {
			prefs = new SharedPrefs(this);
		}
		return prefs;
	}

	public static OaUser getOaUser() {
		return oaUser;
	}

	public static void setOaUser(OaUser user) {
		oaUser = user;
		// A null user clears only the in-memory copy and leaves the saved one, which onCreate
		// reloads on the next start.
		if (user != null) {
			instance.getPrefs().putSerializableObject(OA_USER, user);
		}
	}

	public int getProjectId() {
		return projectId;
	}

	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getProjectTypes() {
		return projectTypes;
	}

	public void setProjectTypes(String projectTypes) {
		this.projectTypes = projectTypes;
	}

	//商城用户名
	public String chooseUserName() {
		return kickStartUser.getUserName();
	}

	/**
	 * 从链接中取出 username= 和 password= 保存为商城用户
	 */
	public static void parseUserNameFromUrl(String url) {
		Uri uri = Uri.parse(url);
		String userName = uri.getQueryParameter("username");
		// Also ignores the literal text "null", so "username=null" leaves the current shop user in
		// place. The password is copied only together with a user name, and may itself be null.
		if (userName != null && !"null".equals(userName)) {
			kickStartUser.setUserName(userName);
			kickStartUser.setPassWord(uri.getQueryParameter("password"));
		}
	}

	//商城的退出链接：清空商城用户
	public static void parseLogout(Context context, String url) {
		// Any link that contains "logout" anywhere resets the shop user to an empty one.
		if (url.contains("logout")) {
			kickStartUser = new OaUser();
		}
	}

	//url（可为null）是否在page页面上，不比较参数
	public static boolean checkLoginUrl(String url, String page) {
		// Compares only the part before the first ? or #, so "a/login?x=1" matches "a/login#top";
		// a null url gives false.
		return url != null && url.split("[?#]")[0].equals(page.split("[?#]")[0]);
	}

	public static String html5EastShopClick(String url) {
		return url;
	}

	/**
	 * 带 pay_sn 的支付链接：把 pay_sn 和 pay_amount 交给支付界面
	 */
	public static boolean parsePayInfo(Context context, String url) {
		Uri uri = Uri.parse(url);
		String paySn = uri.getQueryParameter(GlobalEntity.IntentPaySn);
		// A link without the pay serial parameter is left alone and returns false, so the caller
		// can handle it normally.
		if (paySn == null) {
			return false;
		}
		Intent intent = new Intent(context, PayActivity.class);
		intent.putExtra(GlobalEntity.IntentPaySn, paySn);
		// The amount is passed on as read, and is null when the link lacks it.
		intent.putExtra(GlobalEntity.IntentPayAmount, uri.getQueryParameter(GlobalEntity.IntentPayAmount));
		context.startActivity(intent);
		return true;
	}

	public static boolean isNumeric(String str) {
		// Accepts digits only and needs at least one: "42" passes, while "", "-1" and "4.2" fail.
		return str.matches("[0-9]+");
	}

	public void clearWebViewCache() {
		deleteDatabase("webview.db");
		deleteDatabase("webviewCache.db");
		File[] files = getCacheDir().listFiles();
		// listFiles returns null when the cache directory cannot be read, and the loop then does
		// nothing. Only top-level entries are deleted, so a subdirectory that still has content
		// stays.
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
	}
}
