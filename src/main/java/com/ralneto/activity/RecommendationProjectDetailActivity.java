/*
 * Loads the address passed in the "recommendationUrl" extra instead of the base page.
 */
package com.ralneto.activity;

/**
 * 推荐项目详情：显示点击的推荐链接
 */
public class RecommendationProjectDetailActivity extends EasternSymposiumActivity {

	@Override
	protected String getUrl() {
		return getIntent().getStringExtra("recommendationUrl");
	}
}
