/*
 * Project publishing flow hosted in a titled screen. jumpToPage, from
 * PublicProjectPageChageInterface, swaps in the basic-info fragment for PUBLIC_PROJECT_INFO or the
 * detail fragment for PUBLIC_PROJECT_DETAIL. Any other page number closes the activity. The info
 * page is shown first, but only on fresh creation.
 */
package com.ralneto.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralneto.R;
import com.ralneto.fragment.PublicProjectDetailFragment;
import com.ralneto.fragment.PublicProjectInfoFragment;
import com.ralneto.interfaces.PublicProjectPageChageInterface;
import com.ralneto.utils.GlobalEntity;

/**
 * 发布项目：第0页基本信息，第1页详细信息，其他页不在这里，结束本界面
 */
public class PublicProjectDataActivity extends FragmentActivity implements PublicProjectPageChageInterface {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fragment_host);
		((TextView) findViewById(R.id.mainTitle)).setText("发布项目");
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (savedInstanceState == null) {
			jumpToPage(GlobalEntity.PUBLIC_PROJECT_INFO);
		}
	}

	@Override
	public void jumpToPage(int page) {
		Fragment fragment;
		if (page == GlobalEntity.PUBLIC_PROJECT_INFO) {
			fragment = new PublicProjectInfoFragment();
		} else if (page == GlobalEntity.PUBLIC_PROJECT_DETAIL) {
			fragment = new PublicProjectDetailFragment();
		} else {
			// Returning here means no fragment transaction is started after finish.
			finish();
			return;
		}
		// replace keeps only one page fragment in the container at a time.
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
	}
}
