/*
 * Shows one stock record passed in the launching intent under "Product", filling the labels and
 * note field, and showing the out-stock and check buttons only when the record grants those
 * permissions. Either button opens a follow-up screen with the record under "Goods" and request
 * code 45. When that screen returns RESULT_OK, this screen marks its own result OK and refetches
 * the record over Volley. The response listener parses the JSON and posts a message to
 * volleyHandler, whose what codes 1 to 4 choose between redrawing and one of three toasts. The
 * goods field is shared state: assign reads it, and a successful refresh replaces it.
 */
package com.ralneto.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralneto.R;
import com.ralneto.entity.Goods;
import com.ralneto.utils.DasongardApp;
import com.ralneto.utils.WebUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 库存商品详情页
 */
public class StockItemDetailsActivity extends Activity implements OnClickListener {

	private ImageView sToolBarBack;// 标题 返回
	private TextView goodsCatagrayTV;// 商品类别
	private TextView goodsNameTV;// 商品名称
	private TextView goodsCountTV;// 库存数量
	private TextView warehouseNameTV;// 商品仓库名称
	private EditText noteET;// 商品备注
	private Button addOutStockBTN;// 商品出库申请
	private Button addCheckBTN;// 商品盘点申请

	/**
	 * Null when the intent has no "Product" extra; initView then skips assign, so the labels keep
	 * their layout defaults.
	 */
	private Goods goods = null;// 单个商品 详细信息

	private DasongardApp app;// 总的全局 控制类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_stock_item_details);
		
		app = DasongardApp.getInstance();
		goods = (Goods) getIntent().getSerializableExtra("Product");
		initView();
	}

	/**
	 * 初始化 布局
	 */
	private void initView() {
		sToolBarBack = (ImageView) findViewById(R.id.sToolBarBack);
		goodsCatagrayTV = (TextView) findViewById(R.id.goodsCatagrayTV);
		goodsNameTV = (TextView) findViewById(R.id.goodsNameTV);
		goodsCountTV = (TextView) findViewById(R.id.goodsCountTV);
		warehouseNameTV = (TextView) findViewById(R.id.warehouseNameTV);
		noteET = (EditText) findViewById(R.id.noteET);
		addCheckBTN = (Button) findViewById(R.id.addCheckBTN);
		addOutStockBTN = (Button) findViewById(R.id.addOutStockBTN);

		sToolBarBack.setOnClickListener(this);
		// assign dereferences goods on every line, so it runs only when a record arrived.
		if (goods != null) {
			assign();
		}
		addCheckBTN.setOnClickListener(this);
		addOutStockBTN.setOnClickListener(this);
	}

	/**
	 * 给控件 赋值
	 */
	private void assign() {
		goodsCatagrayTV.setText(goods.getCategoryName());
		goodsNameTV.setText(goods.getProductName());
		// The int count is concatenated with "" so it is shown as text; setText with a bare int
		// would be treated as a string resource id instead.
		goodsCountTV.setText(goods.getCount() + "");
		warehouseNameTV.setText(goods.getWarehouseName());
		// The literal text "null" is treated as no note and shown as an empty field.
		if ("null".equals(goods.getNote())) {
			noteET.setText("");
		} else {
			noteET.setText(goods.getNote());
		}

		// GONE removes a button from the layout entirely, so a user without a permission sees no
		// empty gap where it would be.
		addOutStockBTN.setVisibility(goods.isHasOutPermission() ? View.VISIBLE
				: View.GONE);
		addCheckBTN.setVisibility(goods.isHasCheckPermission() ? View.VISIBLE
				: View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sToolBarBack:
			finish();
			break;
		case R.id.addCheckBTN:
			Intent i1 = new Intent(this, CheckOutActivity.class);
			i1.putExtra("Goods", goods);
			// Both launches share request code 45, so onActivityResult handles a successful check
			// or out-stock submission the same way.
			startActivityForResult(i1, 45);
			break;
		case R.id.addOutStockBTN:
			Intent i2 = new Intent(this, OutStockActivity.class);
			i2.putExtra("Goods", goods);
			startActivityForResult(i2, 45);
			break;
		default:
			break;
		}
	}

		@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes, or a cancelled follow-up screen, leave the page unchanged.
		if (requestCode == 45 && resultCode == RESULT_OK) {
			// The result is set before the refresh, so the caller learns that stock changed even
			// if the refresh then fails.
			setResult(RESULT_OK);// 向父类发送 刷新库存列表的请求
			getStockInfo(goods.getId(), String.valueOf(DasongardApp
					.getOaUser().getId()), volleyHandler);
		}
	}

	/**
	 * Volley请求异步线程的回调 方法
	 */
	private Handler volleyHandler = new Handler() {
		public void handleMessage(Message msg) {
			// what 1 carries a parsed Goods, 2 the server's message string, 3 a JSON parse failure
			// and 4 a network failure.
			switch (msg.what) {
			case 1:
				// 返回 状态为true 新的库存
				goods = (Goods) msg.obj;
				assign();
				break;
			case 2:
				String message = (String) msg.obj;
				Toast.makeText(StockItemDetailsActivity.this, message,
						Toast.LENGTH_LONG).show();
				// 返回 状态为false
				break;
			case 3:
				Toast.makeText(StockItemDetailsActivity.this, R.string.jsonError,
						Toast.LENGTH_LONG).show();
				break;
			case 4:
				Toast.makeText(StockItemDetailsActivity.this, R.string.netError,
						Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 请求 最新的库存信息
	 */
	private void getStockInfo(String Id, String userId, final Handler volleyHandler) {
		// The URL is built from the current goods id and the logged-in user's id; the parsed
		// outcome always reaches the screen through volleyHandler messages.
		JsonObjectRequest jObjRequest = new JsonObjectRequest(
				Request.Method.GET, WebUtils.getStockInfo(goods.getId(),
						String.valueOf(DasongardApp.getOaUser().getId())),
				null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.e("response", response.toString());
						try {
							// A missing "status", "result" or any listed key, or a value of the
							// wrong type, throws JSONException and ends up as what 3.
							if (response.getBoolean("status")) {
								// 请求成功
								// 解析数据交给handler
								JSONObject jObj = response.getJSONObject("result");
								// This local Goods shadows the field; the field changes only when
								// the handler processes what 1.
								Goods goods = new Goods();
								goods.setId(jObj.getString("Id"));
								goods.setWarehouseId(jObj
										.getString("WarehouseId"));
								goods.setCategoryId(jObj.getString("CategoryId"));
								goods.setProductId(jObj.getString("ProductId"));
								goods.setCompanyId(jObj.getString("CompanyId"));
								goods.setCount(jObj.getInt("Count"));
								goods.setNote(jObj.getString("Note"));
								goods.setProductName(jObj.getString("ProductName"));
								goods.setWarehouseName(jObj.getString("WarehouseName"));
								goods.setCategoryName(jObj.getString("CategoryName"));
								goods.setHasAddPermission(jObj.getBoolean("HasAddPermission"));
								goods.setHasOutPermission(jObj.getBoolean("HasOutPermission"));
								goods.setHasCheckPermission(jObj.getBoolean("HasCheckPermission"));

								Message msg = Message.obtain();
								msg.obj = goods;
								msg.what = 1;
								volleyHandler.sendMessage(msg);
							} else {
								// 请求失败 状态为false
								Message msg = Message.obtain();
								msg.what = 2;
								msg.obj = response.getString("message");
								volleyHandler.sendMessage(msg);
							}
						} catch (JSONException e) {
							Log.e("e", e.toString());
							volleyHandler.sendEmptyMessage(3);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Any Volley failure, such as a timeout, no connection or an HTTP error
						// status, is reported as what 4.
						volleyHandler.sendEmptyMessage(4);
					}
				});
		app.getRequestQueue().add(jObjRequest);
	}
}
