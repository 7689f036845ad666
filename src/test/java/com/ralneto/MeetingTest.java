/*
 * Checks the meeting notice list for different users, whose accounts get different answers from
 * the test server: a list of notices, a longer one for paging, or one the app cannot parse. open
 * signs in first and then waits for the list, so notices and rows are set only after it has run.
 */
package com.ralneto;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.ralneto.activity.MeetingDetailsActivity;
import com.ralneto.activity.MeetingNoticeActivity;
import com.ralneto.fragment.MeetingISendFragment;
import com.ralneto.view.XListView;

import org.junit.Test;

public class MeetingTest extends AppTest {

	private MeetingNoticeActivity notices;
	private XListView rows;

	private void open(String user, int count) throws Exception {
		signIn(user);
		notices = start(MeetingNoticeActivity.class);
		rows = (XListView) notices.findViewById(R.id.xListView);
		// The adapter counts a header and a footer around the notices.
		await(() -> rows.getAdapter().getCount() == count + 2);
	}

	private MeetingISendFragment fragment() {
		return (MeetingISendFragment) notices.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	@Test
	public void sentNoticesAreListedAndOpen() throws Exception {
		open("zhangsan", 2);
		android.view.View row = rows.getAdapter().getView(1, null, rows);
		assertEquals("周一例会", text(row, R.id.meetingThemeTV));
		assertEquals("接收人：", text(row, R.id.peopleSysTV));
		assertEquals("lisi,wangwu", text(row, R.id.meetingStuffs));
		// Position 2 is the second notice, since the header takes position 0.
		rows.performItemClick(null, 2, 2);
		MeetingDetailsActivity details = start(MeetingDetailsActivity.class, next(notices));
		assertEquals("安全培训", text(details.getWindow().getDecorView(), R.id.meetingThemeTV));
		assertEquals("周三下午两点参加消防安全培训。", text(details.getWindow().getDecorView(), R.id.meetingContentTV));
	}

	@Test
	public void moreAppendsTheNextPageAndRefreshStartsAgain() throws Exception {
		open("wangwu", 10);
		// Position 11 is the footer after ten notices; tapping it loads one more.
		rows.getAdapter().getView(11, null, rows).performClick();
		await(() -> rows.getAdapter().getCount() == 13);
		// A downward drag of 300 pixels from the top pulls the list to refresh, which reloads only
		// the first ten notices.
		rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
		rows.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 300, 0));
		await(() -> rows.getAdapter().getCount() == 12);
	}

	@Test
	public void badAnswersAndNetworkErrorsAreShown() throws Exception {
		open("zhaoliu", 0);
		awaitToast("解析JSON错误");
		// After the parse error only the header and footer remain.
		assertEquals(2, rows.getAdapter().getCount());
		networkDown();
		fragment().onRefresh();
		awaitToast("网络有误");
	}
}
