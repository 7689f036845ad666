/*
 * OA main screen with four tabs: messages, contacts, work and mine. Each tab click goes through
 * onClick to showTab, which highlights the chosen tab and swaps a new fragment into oa_content.
 * The work tab is shown first, but only on fresh creation, so a restored fragment is kept.
 */
package com.ralneto.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import com.ralneto.R;
import com.ralneto.fragment.OALinkmanFragment;
import com.ralneto.fragment.OAMessageFragment;
import com.ralneto.fragment.OAMineFragment;
import com.ralneto.fragment.OAWorkFragment;

/**
 * OA主界面：消息、联系人、工作、我 四个标签，先显示工作
 */
public class OAActivity extends FragmentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_oa);
		findViewById(R.id.tab_msg).setOnClickListener(this);
		findViewById(R.id.tab_link).setOnClickListener(this);
		findViewById(R.id.tab_work).setOnClickListener(this);
		findViewById(R.id.tab_mine).setOnClickListener(this);
		if (savedInstanceState == null) {
			showTab(R.id.tab_work, new OAWorkFragment());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_msg:
			showTab(v.getId(), new OAMessageFragment());
			break;
		case R.id.tab_link:
			showTab(v.getId(), new OALinkmanFragment());
			break;
		case R.id.tab_work:
			showTab(v.getId(), new OAWorkFragment());
			break;
		case R.id.tab_mine:
			showTab(v.getId(), new OAMineFragment());
			break;
		}
	}

	/**
	 * Every call creates a fresh fragment, so returning to a tab rebuilds its content. The chosen
	 * tab gets light_gray_197 and the other three get gray_3.
	 */
	private void showTab(int tabId, Fragment fragment) {
		int[] tabs = { R.id.tab_msg, R.id.tab_link, R.id.tab_work, R.id.tab_mine };
		for (int tab : tabs) {
			findViewById(tab).setBackgroundResource(tab == tabId ? R.color.light_gray_197 : R.color.gray_3);
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.oa_content, fragment).commit();
	}
}
