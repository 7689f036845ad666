/*
 * Bare titled screen with a back button. Subclasses change only the title, by overriding
 * getTitleId.
 */
package com.ralneto.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralneto.R;

/**
 * 工作格子中的标题界面（带返回），子类给出各自的标题
 */
public class GongZiBiaoActivity extends Activity {

	/**
	 * Returns a string resource id, not text; onCreate passes it to setText(int).
	 */
	protected int getTitleId() {
		return R.string.salary_table;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_check_work);
		((TextView) findViewById(R.id.mianTitle)).setText(getTitleId());
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
