/*
 * Attendance menu listing three application types plus "my applications". onCreate builds one
 * SimpleAdapter row per entry of ITEMS and pairs it with the icon at the same index in ICONS and a
 * shared arrow image. Tapping one of the first three rows opens LeaveContent with the matching
 * TYPES code as the "type" extra. The last row opens MyApply.
 */
package com.ralneto.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ralneto.R;
import com.ralneto.activity.checkworkdetail.LeaveContent;
import com.ralneto.activity.checkworkdetail.MyApply;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考勤：请假、公休、出访申请和我的申请
 */
public class CheckWorkActivity extends Activity {
	/**
	 * Codes passed to LeaveContent. Index i matches row i of ITEMS, so TYPES must stay one shorter
	 * than ITEMS.
	 */
	private static final String[] TYPES = { "QingJia", "GongXiu", "ChuFang" };
	private static final String[] ITEMS = { "请假申请", "公休申请", "出访申请", "我的申请" };
	/**
	 * Must have the same length as ITEMS, since the loop indexes both arrays with i.
	 */
	private static final int[] ICONS = { R.drawable.apply2, R.drawable.apply3, R.drawable.apply4, R.drawable.check_attendance };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_check_work);
		((TextView) findViewById(R.id.mianTitle)).setText(R.string.check_attendance);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < ITEMS.length; i++) {
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("icon", ICONS[i]);
			row.put("item", ITEMS[i]);
			row.put("detail", R.drawable.next);
			rows.add(row);
		}
		ListView lvContent = (ListView) findViewById(R.id.lv_content);
		// The from keys and the to view ids pair up by position: icon goes to iv_icon, item to
		// tv_item, detail to iv_detail.
		lvContent.setAdapter(new SimpleAdapter(this, rows, R.layout.check_work_list_item,
				new String[] { "icon", "item", "detail" }, new int[] { R.id.iv_icon, R.id.tv_item, R.id.iv_detail }));
		lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Example: position 1 sends type "GongXiu"; position 3 is past the end of TYPES,
				// so it opens MyApply.
				if (position < TYPES.length) {
					Intent intent = new Intent(CheckWorkActivity.this, LeaveContent.class);
					intent.putExtra("type", TYPES[position]);
					startActivity(intent);
				} else {
					startActivity(new Intent(CheckWorkActivity.this, MyApply.class));
				}
			}
		});
	}
}
