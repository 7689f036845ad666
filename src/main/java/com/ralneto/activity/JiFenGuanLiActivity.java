/*
 * Titled screen for points management; only the title differs from its base.
 */
package com.ralneto.activity;

import com.ralneto.R;

/**
 * 积分管理
 */
public class JiFenGuanLiActivity extends GongZiBiaoActivity {

	@Override
	protected int getTitleId() {
		return R.string.integral_management;
	}
}
