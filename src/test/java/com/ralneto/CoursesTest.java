/*
 * Walks the course screens with a user taken from a URL. Both course lists load, a course in a
 * category grid opens its chapter list, and a section in a chapter starts its video. Each screen
 * is started from the intent the previous one fired, so the steps must stay in this order.
 */
package com.ralneto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.VideoView;

import com.ralneto.activity.AuditoriumActivity;
import com.ralneto.activity.CourseDetailActivity;
import com.ralneto.activity.VedioActivity;
import com.ralneto.utils.DasongardApp;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

public class CoursesTest extends AppTest {

	@Test
	public void coursesByClassAndMineOpenChaptersAndPlayASection() throws Exception {
		// Hands the app a URL whose query carries a username and password before the auditorium
		// loads its lists.
		DasongardApp.parseUserNameFromUrl("http://www.mallsite.example/m/m/lesson?username=mall01&password=abc123");
		AuditoriumActivity auditorium = start(AuditoriumActivity.class);
		ListView all = (ListView) auditorium.findViewById(R.id.lv_all_courses);
		ListView mine = (ListView) auditorium.findViewById(R.id.lv_my_courses);
		// Two rows in each list mean both loads have answered.
		await(() -> all.getAdapter().getCount() == 2 && mine.getAdapter().getCount() == 2);
		assertEquals("安卓入门", text(mine.getAdapter().getView(1, null, mine), R.id.tv_title));

		View management = all.getAdapter().getView(0, null, all);
		assertEquals("管理", text(management, R.id.textview_title));
		GridView grid = (GridView) management.findViewById(R.id.gv_courses);
		assertEquals("时间管理", text(grid.getAdapter().getView(1, null, grid), R.id.tw_title));
		grid.performItemClick(null, 0, 0);
		Intent opened = next(auditorium);
		// Grid position 0 is passed on as 1, so the extra is not the plain position.
		assertEquals(1, opened.getIntExtra("myCourseClickedItem", -1));

		CourseDetailActivity detail = start(CourseDetailActivity.class, opened);
		ListView chapters = (ListView) detail.findViewById(R.id.lv_content);
		await(() -> chapters.getAdapter().getCount() == 2);
		View first = chapters.getAdapter().getView(0, null, chapters);
		assertEquals("第一章 认识团队", text(first, R.id.tv_chapter));
		ListView sections = (ListView) first.findViewById(R.id.lv_sections);
		// Sections sit in a list nested inside each chapter row.
		assertEquals(2, sections.getAdapter().getCount());
		sections.performItemClick(null, 1, 1);

		VedioActivity vedio = start(VedioActivity.class, next(detail));
		ShadowVideoView video = shadowOf((VideoView) vedio.findViewById(R.id.vv_vedio));
		assertEquals("http://203.0.113.20:8020/video/1_2.mp4", video.getVideoURIString());
		// START shows that playback was begun as the screen opened, without a tap.
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
	}
}
