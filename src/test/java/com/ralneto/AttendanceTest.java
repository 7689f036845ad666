/*
 * Drives the attendance screens end to end as a signed-in user against the test server. A leave
 * form is opened from the attendance menu, filled through date dialogs and an approver picker, and
 * submitted. It is then found again through the applicant's own lists. The helpers must run in
 * order: fill needs a form from openForm, and the lists only hold what earlier submissions sent.
 * The approver picker's result is passed back by hand with receiveResult, because activities built
 * one by one are not linked by the framework.
 */
package com.ralneto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralneto.activity.CheckWorkActivity;
import com.ralneto.activity.checkworkdetail.CheckPersonActivity;
import com.ralneto.activity.checkworkdetail.LeaveContent;
import com.ralneto.activity.checkworkdetail.MyApply;
import com.ralneto.activity.checkworkdetail.MyApplyContent;
import com.ralneto.activity.checkworkdetail.MyApplyList;
import com.ralneto.view.XListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AttendanceTest extends AppTest {

	/**
	 * The menu position picks the form kind; tests that later read the list pair openForm(n) with
	 * openMyList(n).
	 */
	private LeaveContent openForm(int position) {
		CheckWorkActivity work = start(CheckWorkActivity.class);
		ListView list = (ListView) work.findViewById(R.id.lv_content);
		list.performItemClick(null, position, position);
		return start(LeaveContent.class, next(work));
	}

	private static void pickDate(LeaveContent leave, int id, int day) {
		click(leave, id);
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months count from zero, so 11 is December: day 20 ends up as 2026-12-20 in the saved
		// application.
		dialog.updateDate(2026, 11, day);
		// Pressing the positive button delivers the date to the form's listener, as a user
		// confirming the dialog would.
		dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	private void fill(LeaveContent leave, int startDay, int endDay) throws Exception {
		pickDate(leave, R.id.et_start_date, startDay);
		pickDate(leave, R.id.et_end_date, endDay);
		click(leave, R.id.sp_shenpiren);
		Intent pick = next(leave);
		CheckPersonActivity persons = start(CheckPersonActivity.class, pick);
		RadioGroup group = (RadioGroup) persons.findViewById(R.id.personList);
		// The approver list loads from the server, and six radio buttons mean it has arrived.
		// check(1) picks the button whose view id is 1, which is shown afterwards as lisi.
		await(() -> group.getChildCount() == 6);
		group.check(1);
		// Hands the picker's result to the form as if the picker had finished and returned.
		shadowOf(leave).receiveResult(pick, shadowOf(persons).getResultCode(), shadowOf(persons).getResultIntent());
		type(leave, R.id.backinfo, "回家探亲");
	}

	private MyApplyList openMyList(int position) {
		CheckWorkActivity work = start(CheckWorkActivity.class);
		((ListView) work.findViewById(R.id.lv_content)).performItemClick(null, 3, 3);
		MyApply mine = start(MyApply.class, next(work));
		((ListView) mine.findViewById(R.id.lv_content)).performItemClick(null, position, position);
		return start(MyApplyList.class, next(mine));
	}

	@Test
	public void submittedApplicationIsListedAndOpens() throws Exception {
		signIn("zhangsan");
		LeaveContent leave = openForm(0);
		assertEquals("请假申请单", text(leave.getWindow().getDecorView(), R.id.tv_requisition));
		fill(leave, 20, 22);
		assertEquals("lisi", text(leave.getWindow().getDecorView(), R.id.sp_shenpiren));
		click(leave, R.id.btn_submit);
		awaitToast("提交成功");

		MyApplyList list = openMyList(0);
		XListView rows = (XListView) list.findViewById(R.id.listview);
		// Three adapter rows: the one application sits at position 1 and the more footer at
		// position 2.
		await(() -> rows.getAdapter().getCount() == 3);
		TextView more = (TextView) rows.getAdapter().getView(2, null, rows);
		more.performClick();
		// The footer label changes at once while the next page is fetched, then returns once the
		// fetch ends.
		assertEquals("加载中...", more.getText().toString());
		await(() -> "更多".equals(more.getText().toString()));
		rows.performItemClick(null, 1, 1);
		MyApplyContent content = start(MyApplyContent.class, next(list));
		assertEquals("回家探亲", text(content.getWindow().getDecorView(), R.id.backinfo));
		assertEquals("lisi", text(content.getWindow().getDecorView(), R.id.shenpiren));
		assertEquals("2026-12-20", text(content.getWindow().getDecorView(), R.id.et_start_date));
		assertEquals("2026-12-22", text(content.getWindow().getDecorView(), R.id.et_end_date));
	}

	@Test
	public void emptyFieldsAndRejectedApplicationsAreShown() throws Exception {
		signIn("zhangsan");
		LeaveContent leave = openForm(2);
		assertEquals("出访申请单", text(leave.getWindow().getDecorView(), R.id.tv_requisition));
		click(leave, R.id.btn_submit);
		// Checked without waiting, because the empty-field check answers before any request is
		// sent.
		assertEquals("请补全内容", ShadowToast.getTextOfLatestToast());
		// Day 22 to day 20 puts the end date before the start date.
		fill(leave, 22, 20);
		click(leave, R.id.btn_submit);
		awaitToast("结束时间不能早于开始时间");
		networkDown();
		click(leave, R.id.btn_submit);
		awaitToast("网络有误");
	}

	@Test
	public void listPagesTwentyAtATimeAndTheXutilsPathSendsTheSameApplication() throws Exception {
		signIn("zhangsan");
		LeaveContent leave = openForm(1);
		fill(leave, 1, 2);
		for (int i = 1; i <= 20; i++) {
			// Each submit waits for a new toast, so each of the twenty sends is answered before
			// the next goes out.
			int shown = ShadowToast.shownToastCount();
			click(leave, R.id.btn_submit);
			await(() -> ShadowToast.shownToastCount() > shown);
		}
		leave.postLeave();
		awaitToast("提交成功！");

		MyApplyList list = openMyList(1);
		XListView rows = (XListView) list.findViewById(R.id.listview);
		// Twenty applications plus header and footer make 22 rows; the 21st application only
		// arrives with the next page, giving 23.
		await(() -> rows.getAdapter().getCount() == 22);
		list.onLoadMore();
		await(() -> rows.getAdapter().getCount() == 23);
		// Position 21 is the 21st application once the row at position 0 is counted.
		assertEquals("待审批", ((com.ralneto.entity.Apply) rows.getAdapter().getItem(21)).getStateNow());
	}
}
