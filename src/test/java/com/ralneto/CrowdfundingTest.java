/*
 * Covers the crowdfunding part of the app against the test server: the home screen's banners, its
 * recommendation web page and image buttons, the project list, and publishing a project over two
 * form pages. The publishing test checks each missing field in the order the form validates them.
 * It then feeds back the results of the city picker, the date dialog and a cropped logo by hand,
 * because those are separate activities or dialogs. The published project must then appear in the
 * project list, so the count there depends on the earlier upload.
 */
package com.ralneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralneto.activity.AuditoriumActivity;
import com.ralneto.activity.CityChooseActivity;
import com.ralneto.activity.DrinkTeaActivity;
import com.ralneto.activity.EasternSymposiumActivity;
import com.ralneto.activity.GoodProjectActivity;
import com.ralneto.activity.KickStartMineActivity;
import com.ralneto.activity.PublicProjectDataActivity;
import com.ralneto.activity.RecommendationProjectDetailActivity;
import com.ralneto.activity.ZhongChouPingTaiActivity;
import com.ralneto.utils.DasongardApp;
import com.ralneto.utils.GlobalEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

public class CrowdfundingTest extends AppTest {

	/**
	 * Reads a label anywhere in the activity's window, including views inside fragments.
	 */
	private static String shown(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	@Test
	public void homeCyclesBannersLoadsRecommendationsAndOpensEachScreen() throws Exception {
		ZhongChouPingTaiActivity home = start(ZhongChouPingTaiActivity.class);
		ImageView banner = (ImageView) ((FrameLayout) home.findViewById(R.id.slideshowView)).getChildAt(0);
		// The banner image is fetched before it is drawn, so the first drawable is awaited.
		await(() -> banner.getDrawable() != null);
		Drawable first = banner.getDrawable();
		// Three seconds of looper time must be enough for the slideshow to move on to a different
		// image.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		await(() -> banner.getDrawable() != first);

		WebView web = (WebView) home.findViewById(R.id.web_recommendation);
		assertEquals(GlobalEntity.goodProjectsRecommendationRequest + "html5/rmxm_index.html", shadowOf(web).getLastLoadedUrl());
		String link = GlobalEntity.goodProjectsRecommendationRequest + "html5/rmxm_detail.html?id=7";
		// Following a detail link from the page makes the query id, 7, the app's project id and
		// opens a detail screen on the same link.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
		assertEquals(7, DasongardApp.getInstance().getProjectId());
		RecommendationProjectDetailActivity detail = start(RecommendationProjectDetailActivity.class, next(home));
		assertEquals(link, shadowOf((WebView) detail.findViewById(R.id.mywebView)).getLastLoadedUrl());

		// Buttons, target screens and the words drawn over them are matched by index.
		int[] buttons = { R.id.iv_mine, R.id.imageview_good_project, R.id.imageview_eastern_symposium,
				R.id.imageview_auditorium, R.id.imageview_drink_tea };
		Class<?>[] screens = { KickStartMineActivity.class, GoodProjectActivity.class, EasternSymposiumActivity.class,
				AuditoriumActivity.class, DrinkTeaActivity.class };
		String[] words = { "我的", "优选项目", "东方论坛", "东方剧场", "茶馆" };
		for (int i = 0; i < buttons.length; i++) {
			tapWord(home, buttons[i], words[i]);
			assertEquals(screens[i].getName(), next(home).getComponent().getClassName());
		}
		// Both pages load the same address.
		for (Class<? extends Activity> page : new Class[] { EasternSymposiumActivity.class, DrinkTeaActivity.class }) {
			assertEquals(GlobalEntity.easternSymposiumDrinkTeaRequest,
					shadowOf((WebView) start(page).findViewById(R.id.mywebView)).getLastLoadedUrl());
		}

		// The back-key listener is read out of View's private listener holder, since WebView
		// offers no getter for it.
		View.OnKeyListener back = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
		KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		shadowOf(web).setCanGoBack(true);
		back.onKey(web, KeyEvent.KEYCODE_BACK, key);
		// With history in the page, back goes back once instead of closing the screen.
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		shadowOf(web).setCanGoBack(false);
		back.onKey(web, KeyEvent.KEYCODE_BACK, key);
		// With no history, back closes the home screen.
		assertTrue(home.isFinishing());
	}

	@Test
	public void goodProjectsAreListed() throws Exception {
		GoodProjectActivity projects = start(GoodProjectActivity.class);
		ListView list = (ListView) projects.findViewById(R.id.lv_content);
		await(() -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("智慧农场", text(row, R.id.tv_good_project_name));
		assertEquals("浙江省,杭州市,西湖区", text(row, R.id.tv_positioning));
		assertEquals("用传感器管理的生态农场", text(row, R.id.tv_good_project_presentation));
	}

	@Test
	public void projectIsPublishedInTwoPagesWithItsLogo() throws Exception {
		// The logo is written to external storage, which must report mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DasongardApp.parseUserNameFromUrl("http://www.mallsite.example/m/m/money?username=mall01&password=abc123");
		KickStartMineActivity mine = start(KickStartMineActivity.class);
		assertNotNull(mine.findViewById(R.id.oabtn));
		click(mine, R.id.btn_public_project);
		PublicProjectDataActivity publish = start(PublicProjectDataActivity.class, next(mine));

		GridView types = (GridView) publish.findViewById(R.id.gv_type);
		// The category grid is filled from the server; three items mean it has arrived.
		await(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
		click(publish, R.id.btn_save_next_step);
		// Each empty required field is refused at once with its own toast: full name first, then
		// category, then place.
		assertEquals("请输入项目全称！", ShadowToast.getTextOfLatestToast());
		type(publish, R.id.et_full_name, "社区书屋");
		type(publish, R.id.et_slug, "书屋");
		click(publish, R.id.btn_save_next_step);
		assertEquals("请选择项目类别！", ShadowToast.getTextOfLatestToast());
		((CheckBox) types.getAdapter().getView(1, null, types)).setChecked(true);
		click(publish, R.id.btn_save_next_step);
		assertEquals("请选择项目地点！", ShadowToast.getTextOfLatestToast());

		click(publish, R.id.tv_city);
		Intent choose = next(publish);
		CityChooseActivity city = start(CityChooseActivity.class, choose);
		((ListView) city.findViewById(R.id.lv_content)).performItemClick(null, 2, 2);
		// The chosen place comes back as an activity result, which the form shows in its city
		// field.
		shadowOf(publish).receiveResult(choose, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
		assertEquals("广东省,广州市,天河区", shown(publish, R.id.tv_city));
		type(publish, R.id.et_fundraising_deadline, "30");
		click(publish, R.id.et_start_time);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Month 0 is January, so the field reads 2027-01-05.
		date.updateDate(2027, 0, 5);
		date.onClick(date, DialogInterface.BUTTON_POSITIVE);
		assertEquals("2027-01-05", shown(publish, R.id.et_start_time));
		type(publish, R.id.et_financing_target, "80000");
		click(publish, R.id.btn_save_next_step);
		// The second page has a logo picker, so its appearance means the first page was saved.
		await(() -> publish.findViewById(R.id.xuanze) != null);
		// The first save gives the project its id, which is read here and checked after the
		// upload.
		int id = DasongardApp.getInstance().getProjectId();

		click(publish, R.id.btn_save_next_step);
		assertEquals("项目Logo不能为空", ShadowToast.getTextOfLatestToast());
		Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888));
		// Request code 3 with a bitmap under data is handed to the fragment as a crop result. The
		// fragment saves it as a file named after the project's full name.
		publish.getSupportFragmentManager().findFragmentById(R.id.fragment_container).onActivityResult(3, Activity.RESULT_OK, cropped);
		File logo = new File("/sdcard/DaSongProjectLogo/社区书屋_head.jpg");
		// The label shows the saved file's path.
		assertEquals(logo.getPath(), shown(publish, R.id.xuanze_text));
		click(publish, R.id.btn_save_next_step);
		assertEquals("项目视频不能为空", ShadowToast.getTextOfLatestToast());
		type(publish, R.id.video_address, "http://203.0.113.10:8022/video/shuwu.mp4");
		type(publish, R.id.edit_type, "社区里的公益书屋");
		click(publish, R.id.btn_save_next_step);
		// After a successful upload the form closes.
		awaitToast("upload success!");
		assertTrue(publish.isFinishing());
		// Removes the logo and its folder so that the next run starts without them.
		logo.delete();
		logo.getParentFile().delete();

		GoodProjectActivity projects = start(GoodProjectActivity.class);
		ListView list = (ListView) projects.findViewById(R.id.lv_content);
		// The list now holds the earlier project and, at position 1, the new one.
		await(() -> list.getAdapter().getCount() == 2);
		assertEquals("社区里的公益书屋", text(list.getAdapter().getView(1, null, list), R.id.tv_good_project_presentation));
		assertTrue(id > 1);
	}
}
