/*
 * Crowdfunding "mine" screen. It hosts MineFragment and routes three buttons through one click
 * handler: go back, open registration, or open project publishing.
 */
package com.ralneto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import com.ralneto.R;
import com.ralneto.fragment.MineFragment;

/**
 * 众筹的"我的"：OA入口、注册、发布项目
 */
public class KickStartMineActivity extends FragmentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_kick_start_mine);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.btn_register).setOnClickListener(this);
		findViewById(R.id.btn_public_project).setOnClickListener(this);
		// After recreation the fragment manager restores the fragment itself, so adding it again
		// would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new MineFragment()).commit();
		}
	}

	@Override
	public void onClick(View v) {
		// Views without a matching case are ignored.
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.btn_register:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.btn_public_project:
			startActivity(new Intent(this, PublicProjectDataActivity.class));
			break;
		}
	}
}
