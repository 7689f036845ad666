/*
 * Shows the company's stock as a paged, pull-to-refresh list, ten items per page. getStockList
 * fetches page pageIndex for the user's store, appends the results to goodsList and sends a code
 * to netHandler. netHandler rebuilds the rows from goodsList and ends any refresh or load-more
 * indicator. Refresh starts over from page one, load-more fetches the next page, and a tapped item
 * opens its details. When the details screen returns RESULT_OK, the list is refreshed.
 */
package com.ralneto.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.reflect.TypeToken;
import com.ralneto.R;
import com.ralneto.entity.Goods;
import com.ralneto.entity.OaUser;
import com.ralneto.utils.DasongardApp;
import com.ralneto.utils.GsonUtils;
import com.ralneto.utils.WebUtils;
import com.ralneto.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 库存管理：公司库存列表，每页10条
 */
public class StockControlActivity extends Activity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private static final int PAGE_SIZE = 10;
	private XListView listView;
	/**
	 * Every goods item loaded so far, in page order. The adapter rows are rebuilt from it, so row
	 * i matches item i.
	 */
	private List<Goods> goodsList = new ArrayList<Goods>();
	private ArrayAdapter<String> adapter;
	/**
	 * Next page to request, starting at 1; it advances only after a non-empty page.
	 */
	private int pageIndex = 1;

	/**
	 * 1 一页已加入，2 服务器提示（obj），3 解析错误，4 网络错误
	 */
	private Handler netHandler = new Handler() {
		// Reaches the stop calls at the end for every code, so the pull indicators stop after
		// errors as well.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Rebuilding from the whole list keeps the rows in step with goodsList after both
				// refresh and load-more.
				adapter.clear();
				for (Goods goods : goodsList) {
					adapter.add(goods.getProductName() + "    数量：" + goods.getCount());
				}
				break;
			case 2:
				Toast.makeText(StockControlActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(StockControlActivity.this, R.string.jsonError, Toast.LENGTH_SHORT).show();
				break;
			case 4:
				Toast.makeText(StockControlActivity.this, R.string.netError, Toast.LENGTH_SHORT).show();
				break;
			}
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_apply_list);
		((TextView) findViewById(R.id.mainTitle)).setText(R.string.stock_control);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (XListView) findViewById(R.id.listview);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		getStockList();
	}

	private void getStockList() {
		OaUser user = DasongardApp.getOaUser();
		String url = WebUtils.getStockListUrl(user.getMenDianId(), PAGE_SIZE, pageIndex, "", String.valueOf(user.getId()));
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							android.os.Message msg = android.os.Message.obtain();
							if (response.getBoolean("status")) {
								List<Goods> page = GsonUtils.fromJson(response.getString("result"),
										new TypeToken<List<Goods>>() {
										}.getType());
								goodsList.addAll(page);
								// Example: the first page returns 10 goods, so pageIndex becomes
								// 2. An empty page leaves it unchanged, so the next load-more asks
								// for the same page again.
								if (page.size() > 0) {
									pageIndex++;
								}
								msg.what = 1;
							} else {
								msg.what = 2;
								msg.obj = response.getString("message");
							}
							netHandler.sendMessage(msg);
						} catch (JSONException e) {
							netHandler.sendEmptyMessage(3);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						netHandler.sendEmptyMessage(4);
					}
				});
		DasongardApp.getInstance().getRequestQueue().add(request);
	}

	@Override
	public void onRefresh() {
		// Reset before the request so the response appends to an empty list. The old rows stay on
		// screen until the new page arrives and case 1 rebuilds them.
		pageIndex = 1;
		goodsList.clear();
		getStockList();
	}

	@Override
	public void onLoadMore() {
		getStockList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, StockItemDetailsActivity.class);
		// The list view's positions run one ahead of goodsList indices, so tapped position 1 maps
		// to the first goods item.
		intent.putExtra("Product", goodsList.get(position - 1));
		// Request code 1 is the one matched in onActivityResult.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful change on the details screen triggers a refresh from page one, so the
		// counts shown are current.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			onRefresh();
		}
	}
}
