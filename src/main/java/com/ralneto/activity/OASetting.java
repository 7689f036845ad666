/*
 * Titled screen for settings; only the title differs from its base.
 */
package com.ralneto.activity;

import com.ralneto.R;

/**
 * 设置
 */
public class OASetting extends GongZiBiaoActivity {

	@Override
	protected int getTitleId() {
		return R.string.setting;
	}
}
