/*
 * Displays one meeting notice passed in the "Meeting" extra. It shows the title, the recipients
 * after a "接收人：" prefix, and the content.
 */
package com.ralneto.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralneto.R;
import com.ralneto.entity.MeetingNotice;

/**
 * 一条会议通知的标题、接收人和内容
 */
public class MeetingDetailsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_meeting_details);
		// The caller must supply this extra; a null notice throws on the next line.
		MeetingNotice notice = (MeetingNotice) getIntent().getSerializableExtra("Meeting");
		((TextView) findViewById(R.id.meetingThemeTV)).setText(notice.getTitle());
		((TextView) findViewById(R.id.meetingStuffs)).setText("接收人：" + notice.getToUserName());
		((TextView) findViewById(R.id.meetingContentTV)).setText(notice.getContent());
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
