/*
 * Titled screen for process approval; only the title differs from its base.
 */
package com.ralneto.activity;

import com.ralneto.R;

/**
 * 流程审批
 */
public class LiuChengShenPiActivity extends GongZiBiaoActivity {

	@Override
	protected int getTitleId() {
		return R.string.process_approval;
	}
}
