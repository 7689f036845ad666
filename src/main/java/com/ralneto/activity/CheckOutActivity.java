/*
 * Stock-count request screen that reuses the out-stock form, changing only its title and the URL
 * it posts to.
 */
package com.ralneto.activity;

import com.ralneto.utils.WebUtils;

/**
 * 盘点申请：填写盘点后的数量
 */
public class CheckOutActivity extends OutStockActivity {

	@Override
	protected String getTitleText() {
		return "盘点申请";
	}

	@Override
	protected String getPostUrl() {
		return WebUtils.postCheckOut();
	}
}
