/*
 * Follows one task through its life on the server. zhangsan distributes it to lisi with wangwu
 * supervising, lisi reports, wangwu confirms, and zhangsan's distributed tab then shows the report
 * and a completion time. Each role opens the task list on its own tab and then the first row's
 * detail screen. The server moves the task's status from 未完成 to 已提交 to 已完成 and refuses any step
 * taken out of that order.
 */
package com.ralneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.ralneto.wang.taskasignment.CheckPersonActivity;
import com.ralneto.wang.taskasignment.MyCheckDetailActivity;
import com.ralneto.wang.taskasignment.MyDistributeDetailActivity;
import com.ralneto.wang.taskasignment.MyTaskDetailActivity;
import com.ralneto.wang.taskasignment.TaskDistributActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TaskTest extends AppTest {

	private static String shown(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/**
	 * Opens the person picker from the given field and waits for its six radio buttons. It then
	 * checks the button whose id is person and passes the picker's result back by hand. In
	 * distribute, id 1 is expected to be lisi and id 2 wangwu.
	 */
	private static void pick(TaskDistributActivity tasks, int id, int person) throws Exception {
		click(tasks, id);
		Intent intent = next(tasks);
		CheckPersonActivity persons = start(CheckPersonActivity.class, intent);
		RadioGroup group = (RadioGroup) persons.findViewById(R.id.personList);
		await(() -> group.getChildCount() == 6);
		group.check(person);
		shadowOf(tasks).receiveResult(intent, shadowOf(persons).getResultCode(), shadowOf(persons).getResultIntent());
	}

	/** Opens the task list as the given user, on the given tab, and the first task's detail screen. */
	private static Intent openFirst(String user, int tab, int rows) throws Exception {
		signIn(user);
		TaskDistributActivity tasks = start(TaskDistributActivity.class);
		((RadioGroup) tasks.findViewById(R.id.rg_task_type)).check(tab);
		ListView list = (ListView) tasks.findViewById(R.id.lv_tasks);
		// Waits for the expected row count. A count of zero means the tab must stay empty, so
		// nothing is opened.
		await(() -> list.getAdapter().getCount() == rows);
		if (rows == 0) {
			return null;
		}
		list.performItemClick(null, 0, 0);
		return next(tasks);
	}

	private static void distribute() throws Exception {
		signIn("zhangsan");
		TaskDistributActivity tasks = start(TaskDistributActivity.class);
		click(tasks, R.id.btn_distribute);
		// The server's message for missing fields differs, so this check runs on the screen before
		// any request.
		assertEquals("请补全内容", ShadowToast.getTextOfLatestToast());
		type(tasks, R.id.et_task_title, "整理仓库");
		type(tasks, R.id.et_task_content, "周五前整理一号仓库");
		pick(tasks, R.id.tv_receiver, 1);
		pick(tasks, R.id.tv_supervisor, 2);
		assertEquals("lisi", shown(tasks, R.id.tv_receiver));
		click(tasks, R.id.btn_distribute);
		awaitToast("派发成功");
	}

	@Test
	public void distributedTaskIsReportedThenConfirmed() throws Exception {
		distribute();
		// zhangsan distributed the task but is not its receiver, so the server's filter on
		// ReceiveUserId leaves this tab empty.
		assertEquals(null, openFirst("zhangsan", R.id.rb_receive, 0));

		MyTaskDetailActivity mine = start(MyTaskDetailActivity.class, openFirst("lisi", R.id.rb_receive, 1));
		assertEquals("整理仓库", shown(mine, R.id.taskName));
		assertEquals("wangwu", shown(mine, R.id.dubanPerson));
		click(mine, R.id.submit);
		// The server's PostMyTask check sends the same message, so this passes whichever side
		// stops the empty report.
		assertEquals("汇报内容不能为空", ShadowToast.getTextOfLatestToast());
		type(mine, R.id.taskReport, "已整理完毕");
		click(mine, R.id.submit);
		awaitToast("汇报提交成功");
		assertTrue(mine.isFinishing());

		MyCheckDetailActivity check = start(MyCheckDetailActivity.class, openFirst("wangwu", R.id.rb_supervise, 1));
		assertEquals("已整理完毕", shown(check, R.id.taskReport_text));
		// The confirm button is expected to be visible now; the server accepts PostSupervise only
		// while the status is 已提交.
		assertEquals(View.VISIBLE, check.findViewById(R.id.submit).getVisibility());
		click(check, R.id.submit);
		awaitToast("提交完成");

		MyDistributeDetailActivity sent = start(MyDistributeDetailActivity.class, openFirst("zhangsan", R.id.rb_distribute, 1));
		assertEquals("lisi", shown(sent, R.id.fuzePerson));
		assertEquals("wangwu", shown(sent, R.id.dubanPerson));
		assertEquals("已整理完毕", shown(sent, R.id.taskReport_text));
		// finishTime is expected to show the CompleteTime set by PostSupervise rather than the
		// unfinished text.
		assertTrue(!"未完成".equals(shown(sent, R.id.finishTime)));
	}
}
