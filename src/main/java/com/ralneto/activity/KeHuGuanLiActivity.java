/*
 * Titled screen for customer management; only the title differs from its base.
 */
package com.ralneto.activity;

import com.ralneto.R;

/**
 * 客户管理
 */
public class KeHuGuanLiActivity extends GongZiBiaoActivity {

	@Override
	protected int getTitleId() {
		return R.string.customer_management;
	}
}
