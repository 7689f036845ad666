/*
 * Titled screen for group text messages; only the title differs from its base.
 */
package com.ralneto.activity;

import com.ralneto.R;

/**
 * 群发短信
 */
public class MuiltMsgActivity extends GongZiBiaoActivity {

	@Override
	protected int getTitleId() {
		return R.string.multi_message;
	}
}
