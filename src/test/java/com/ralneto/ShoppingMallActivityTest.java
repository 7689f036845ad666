/*
 * Checks the launcher screen's WebView: the first URL it loads, how its WebViewClient handles
 * links, how the back key moves between mall pages, and which network state it announces on start.
 * Links can load in place, open ZhongChouPingTaiActivity, AuditoriumActivity, LoginActivity or
 * OAActivity, open PayActivity, or log out. Links are fed straight to shouldOverrideUrlLoading,
 * and back presses go straight to the view's key listener, because no real page runs here.
 * DasongardApp.kickStartUser carries the mall user, parsed from the money link, from one step to
 * the next.
 */
package com.ralneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.ralneto.activity.AuditoriumActivity;
import com.ralneto.activity.OAActivity;
import com.ralneto.activity.ShoppingMallActivity;
import com.ralneto.activity.ZhongChouPingTaiActivity;
import com.ralneto.stubs.PayActivity;
import com.ralneto.utils.DasongardApp;
import com.ralneto.utils.GlobalEntity;
import com.ralneto.wang.taskasignment.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class ShoppingMallActivityTest extends AppTest {
	private static final String MALL = "http://www.mallsite.example/m/m/";

	private ShoppingMallActivity mall;
	private WebView web;

	/**
	 * Uses the package's launch intent, so this also proves that the manifest makes
	 * ShoppingMallActivity the launcher.
	 */
	private void open() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ralneto");
		assertEquals(ShoppingMallActivity.class.getName(), launch.getComponent().getClassName());
		mall = start(ShoppingMallActivity.class, launch);
		web = (WebView) mall.findViewById(R.id.wv_shopping_mall);
	}

	/**
	 * Returns the client's answer: true means the app handled the URL itself instead of letting
	 * the WebView load it.
	 */
	private boolean click(String url) {
		return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
	}

	private void back() {
		// the WebView's provider hands keys to its OnKeyListener on a device; here it is called directly
		View.OnKeyListener listener = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
		listener.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void launcherLoadsMallHomePageAndClickedLinksLoadInPlace() {
		open();
		assertEquals(GlobalEntity.ShoppingMallHomePageRequest, shadowOf(web).getLastLoadedUrl());
		// Robolectric's default active network is a connected mobile one, so the start toast names
		// the mobile connection.
		assertEquals("移动网络连接", ShadowToast.getTextOfLatestToast());
		// A link that matches no special area is loaded by the app in the same WebView. Hence the
		// true result and the same URL as the last load.
		assertTrue(click("http://www.mall.example/wap/tmpl/product_detail.html?goods_id=7"));
		assertEquals("http://www.mall.example/wap/tmpl/product_detail.html?goods_id=7", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void homePageLinksOpenTheAreasAndKeepTheMallUser() throws Exception {
		open();
		// The money link carries the mall credentials in its query; after the click, kickStartUser
		// holds them.
		click(MALL + "money?username=mall01&password=abc123");
		assertEquals(ZhongChouPingTaiActivity.class.getName(), next(mall).getComponent().getClassName());
		assertEquals("mall01", DasongardApp.kickStartUser.getUserName());
		assertEquals("abc123", DasongardApp.kickStartUser.getPassWord());
		click(MALL + "lesson");
		assertEquals(AuditoriumActivity.class.getName(), next(mall).getComponent().getClassName());
		// With no office user signed in, the oa link leads to LoginActivity; after signIn, the
		// same link opens OAActivity.
		click(MALL + "oa");
		assertEquals(LoginActivity.class.getName(), next(mall).getComponent().getClassName());
		signIn("zhangsan");
		click(MALL + "oa");
		assertEquals(OAActivity.class.getName(), next(mall).getComponent().getClassName());
		// Area links never replace the page: the WebView still shows the home page.
		assertEquals(GlobalEntity.ShoppingMallHomePageRequest, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void payLinkGoesToThePaymentStandInWhichAnswersUnpaidAndLogoutClearsTheMallUser() {
		open();
		click(MALL + "money?username=mall01&password=abc123");
		next(mall);
		// pay_sn and pay_amount are copied from this link's query into the intent extras checked
		// below.
		click("http://www.mall.example/wap/tmpl/order/pay.html?pay_sn=880011&pay_amount=99.00");
		Intent pay = next(mall);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("880011", pay.getStringExtra(GlobalEntity.IntentPaySn));
		assertEquals("99.00", pay.getStringExtra(GlobalEntity.IntentPayAmount));
		assertEquals(GlobalEntity.ShoppingMallHomePageRequest, shadowOf(web).getLastLoadedUrl());
		// PayActivity always sets RESULT_CANCELED, so this checks the unpaid answer, not a real
		// payment.
		PayActivity payActivity = start(PayActivity.class, pay);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(payActivity).getResultCode());

		// The logout link clears the user name taken from the earlier money link.
		click("http://www.mall.example/mobile/index.php?act=logout&username=mall01");
		assertNull(DasongardApp.kickStartUser.getUserName());
	}

	@Test
	public void backKeyFollowsTheMallPages() {
		open();
		// Makes history available, so the back handling below can choose between its mapped pages
		// and goBack.
		shadowOf(web).setCanGoBack(true);
		web.loadUrl(GlobalEntity.ShoppingMallLoginUrl);
		// Back from the login page loads ShoppingMallRequest, and back from there returns to the
		// home page.
		back();
		assertEquals(GlobalEntity.ShoppingMallRequest, shadowOf(web).getLastLoadedUrl());
		back();
		assertEquals(GlobalEntity.ShoppingMallHomePageRequest, shadowOf(web).getLastLoadedUrl());

		// Stores mall01's credentials directly, so back from the member page adds them to
		// ShoppingMallRequest as a query.
		DasongardApp.parseUserNameFromUrl(MALL + "money?username=mall01&password=abc123");
		web.loadUrl(GlobalEntity.ShoppingMallMemberUrl);
		back();
		assertEquals(GlobalEntity.ShoppingMallRequest + "?username=mall01&password=abc123", shadowOf(web).getLastLoadedUrl());

		web.loadUrl("http://www.mall.example/wap/tmpl/cart_list.html");
		// A page with no mapped destination falls back to the WebView history, giving exactly one
		// goBack call.
		back();
		assertEquals(1, shadowOf(web).getGoBackInvocations());

		web.loadUrl(GlobalEntity.ShoppingMallHomePageRequest);
		// The first back press on the home page only shows a toast and leaves the screen open.
		// Idling three seconds lets any timer from that press run before the test ends.
		back();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(mall.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	@Test
	public void startShowsTheNetworkState() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Reports an active, connected Wi-Fi network before opening, so the start toast names
		// Wi-Fi.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		open();
		assertEquals("WIFI连接", ShadowToast.getTextOfLatestToast());

		// With no active network, the screen shows an alert dialog instead of a toast, and the
		// test checks the dialog's title.
		shadowOf(cm).setActiveNetworkInfo(null);
		open();
		assertEquals("没有可用的网络", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
