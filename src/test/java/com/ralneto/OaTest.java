/*
 * Tests the OA part of the app: the login screen with its checks and saved user, and the tabbed OA
 * home with its fragments. It also covers the work grid that starts one screen per cell, and the
 * web pages that hand phone, message and back links to the app. Finally it checks the mine tab
 * with its head photo and logout. Most tests sign in first, since these screens read the signed-in
 * user. Tab switches and logout run through queued main-thread work, so each is followed by idle
 * before its result is checked.
 */
package com.ralneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;

import com.ralneto.activity.CheckWorkActivity;
import com.ralneto.activity.GongZiBiaoActivity;
import com.ralneto.activity.JiFenGuanLiActivity;
import com.ralneto.activity.KeHuGuanLiActivity;
import com.ralneto.activity.KickStartMineActivity;
import com.ralneto.activity.LiuChengShenPiActivity;
import com.ralneto.activity.MeetingNoticeActivity;
import com.ralneto.activity.MuiltMsgActivity;
import com.ralneto.activity.OAActivity;
import com.ralneto.activity.StockControlActivity;
import com.ralneto.activity.SuSheGuanLiActivity;
import com.ralneto.activity.YuanGongZiLiaoActivity;
import com.ralneto.entity.OaUser;
import com.ralneto.fragment.OALinkmanFragment;
import com.ralneto.fragment.OAMessageFragment;
import com.ralneto.fragment.OAMineFragment;
import com.ralneto.fragment.OAWorkFragment;
import com.ralneto.stubs.StubServer;
import com.ralneto.utils.Config;
import com.ralneto.utils.DasongardApp;
import com.ralneto.utils.SharedPrefs;
import com.ralneto.wang.taskasignment.LoginActivity;
import com.ralneto.wang.taskasignment.TaskDistributActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class OaTest extends AppTest {

	/**
	 * Fragment changes and dialog clicks post work to the main looper; this runs that work now.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Fragment shown(FragmentActivity oa) {
		return oa.getSupportFragmentManager().findFragmentById(R.id.oa_content);
	}

	@Test
	public void loginKeepsTheUserAndOpensOa() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.btn_login);
		// Empty fields are refused before any request, so no waiting is needed.
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_username, "zhangsan");
		click(login, R.id.btn_login);
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_password, "wrong");
		click(login, R.id.btn_login);
		// A wrong password is refused by the server, so the toast arrives later and no user is
		// stored.
		awaitToast("用户名或密码错误");
		assertNull(DasongardApp.getOaUser());

		type(login, R.id.et_password, "123456");
		click(login, R.id.btn_login);
		await(() -> DasongardApp.getOaUser() != null);
		assertEquals(OAActivity.class.getName(), next(login).getComponent().getClassName());
		assertTrue(login.isFinishing());
		// The user is also saved in shared preferences under oaUser, not only held in memory.
		OaUser kept = new SharedPrefs(RuntimeEnvironment.getApplication()).getSerializableObject(OaUser.class, "oaUser");
		assertEquals("大松科技", kept.getMenDian());
	}

	@Test
	public void oaShowsWorkFirstAndSwitchesTabs() throws Exception {
		signIn("zhangsan");
		OAActivity oa = start(OAActivity.class);
		assertTrue(shown(oa) instanceof OAWorkFragment);
		click(oa, R.id.tab_msg);
		idle();
		assertTrue(shown(oa) instanceof OAMessageFragment);
		click(oa, R.id.tab_link);
		idle();
		assertTrue(shown(oa) instanceof OALinkmanFragment);
		ExpandableListView groups = (ExpandableListView) oa.findViewById(R.id.eplv_link);
		// Both contact groups open expanded, so the six rows count groups together with their
		// visible children.
		assertTrue(groups.isGroupExpanded(0) && groups.isGroupExpanded(1));
		assertEquals(6, groups.getCount());
		click(oa, R.id.tab_mine);
		idle();
		assertTrue(shown(oa) instanceof OAMineFragment);
	}

	@Test
	public void eachWorkCellOpensItsScreen() throws Exception {
		signIn("zhangsan");
		OAActivity oa = start(OAActivity.class);
		GridView grid = (GridView) oa.findViewById(R.id.squareGrid);
		Class<?>[] screens = { YuanGongZiLiaoActivity.class, SuSheGuanLiActivity.class, GongZiBiaoActivity.class,
				CheckWorkActivity.class, StockControlActivity.class, LiuChengShenPiActivity.class,
				TaskDistributActivity.class, KeHuGuanLiActivity.class, JiFenGuanLiActivity.class,
				MeetingNoticeActivity.class, MuiltMsgActivity.class };
		// The grid has exactly these eleven cells, in this order.
		assertEquals(screens.length, grid.getAdapter().getCount());
		for (int i = 0; i < screens.length; i++) {
			grid.performItemClick(null, i, i);
			assertEquals(screens[i].getName(), next(oa).getComponent().getClassName());
		}

		KeHuGuanLiActivity plain = start(KeHuGuanLiActivity.class);
		assertEquals("客户管理", text(plain.getWindow().getDecorView(), R.id.mianTitle));
		// The back word on the title bar closes this screen.
		tapWord(plain, R.id.iv_back, "返回");
		assertTrue(plain.isFinishing());
	}

	@Test
	public void html5PagesLoadForTheUserAndHandleTheirLinks() throws Exception {
		signIn("zhangsan");
		YuanGongZiLiaoActivity staff = start(YuanGongZiLiaoActivity.class);
		WebView web = (WebView) staff.findViewById(R.id.mywebView);
		// The page address carries the signed-in user's id, which is 1 for zhangsan.
		assertEquals("http://203.0.113.10:8082/html5/employee_mg_index.html?userid=1", shadowOf(web).getLastLoadedUrl());
		// A tel link becomes a dial intent carrying the same number.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:13800000000");
		Intent dial = next(staff);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13800000000", dial.getDataString());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "sms:13800000000");
		// An sms link is turned into an smsto address.
		assertEquals("smsto:13800000000", next(staff).getDataString());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://203.0.113.10:8082/html5/backERP.html");
		assertTrue(staff.isFinishing());

		SuSheGuanLiActivity dorm = start(SuSheGuanLiActivity.class);
		web = (WebView) dorm.findViewById(R.id.mywebView);
		assertEquals("http://203.0.113.10:8082/html5/house_mg_myindex.html?userid=1", shadowOf(web).getLastLoadedUrl());
		// A backERP link without the .html ending also closes the screen.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://203.0.113.10:8082/html5/backERP");
		assertTrue(dorm.isFinishing());
	}

	@Test
	public void mineShowsTheUserAndHeadPhotoAndLogsOut() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		signIn("lisi");
		// Deleted first, so that the file appearing below shows the photo was fetched during this
		// test.
		File head = new File(Config.ExternalPath + "LS002/head.jpg");
		head.delete();
		OAActivity oa = start(OAActivity.class);
		click(oa, R.id.tab_mine);
		idle();
		assertEquals("lisi", text(oa.getWindow().getDecorView(), R.id.stuffNameTV));
		assertEquals("大松科技", text(oa.getWindow().getDecorView(), R.id.companyTV));
		await(() -> head.exists());
		ImageView photo = (ImageView) oa.findViewById(R.id.oaHeadCIV);
		// The photo's bitmap is 64 pixels wide once it has been set on the view.
		await(() -> ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 64);

		networkDown();
		OAActivity again = start(OAActivity.class);
		click(again, R.id.tab_mine);
		idle();
		// With the network down the photo still shows at width 64, so a fresh screen does not need
		// the network for it.
		assertEquals(64, ((BitmapDrawable) ((ImageView) again.findViewById(R.id.oaHeadCIV)).getDrawable()).getBitmap().getWidth());

		click(again, R.id.tv_setting);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Confirming logout deletes the head file and clears the user both in memory and in
		// preferences.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(head.exists());
		assertNull(DasongardApp.getOaUser());
		assertNull(new SharedPrefs(RuntimeEnvironment.getApplication()).getSerializableObject(OaUser.class, "oaUser"));
		assertTrue(again.isFinishing());
		// The older OA screen logs out through the same dialog and closes too.
		click(oa, R.id.tv_setting);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(oa.isFinishing());

		// The server is started again so that the next sign-in can reach it after networkDown.
		StubServer.start();
		signIn("wangwu");
		OAActivity failed = start(OAActivity.class);
		// The network fails after sign-in but before the mine tab opens, so only the photo request
		// fails.
		networkDown();
		click(failed, R.id.tab_mine);
		awaitToast("获取头像失败！");
	}

	@Test
	public void mineFragmentOpensLoginOrOa() throws Exception {
		// No user is signed in here, so the button leads to login; after signIn the same button
		// opens OA.
		KickStartMineActivity mine = start(KickStartMineActivity.class);
		click(mine, R.id.oabtn);
		assertEquals(LoginActivity.class.getName(), next(mine).getComponent().getClassName());
		signIn("zhangsan");
		click(mine, R.id.oabtn);
		assertEquals(OAActivity.class.getName(), next(mine).getComponent().getClassName());
		assertNotNull(DasongardApp.getOaUser());
	}
}
