/*
 * Hosts the list of meeting notices the user has sent, inside a titled screen with a back button.
 */
package com.ralneto.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralneto.R;
import com.ralneto.fragment.MeetingISendFragment;

/**
 * 会议通知：我发出的通知
 */
public class MeetingNoticeActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fragment_host);
		((TextView) findViewById(R.id.mainTitle)).setText(R.string.meeting_notice);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Runs only on first creation. After recreation the fragment manager restores the existing
		// fragment, and adding another would show two.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_container, new MeetingISendFragment()).commit();
		}
	}
}
