/*
 * Form for requesting that stock leave the store, and also the base for CheckOutActivity, which
 * overrides getTitleText and getPostUrl. onCreate reads the Goods from the "Goods" extra and shows
 * its name and stock count. Submit requires a count, then post sends the id, count, note and user
 * id. The server reply is turned into a message code for volleyHandler, which shows a toast and,
 * on success, returns RESULT_OK and closes the screen.
 */
package com.ralneto.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralneto.R;
import com.ralneto.entity.Goods;
import com.ralneto.utils.DasongardApp;
import com.ralneto.utils.NormalPostRequest;
import com.ralneto.utils.WebUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出库申请：填写数量和备注，成功后返回 RESULT_OK
 */
public class OutStockActivity extends Activity {
	/**
	 * Item under request. The caller must pass it as the "Goods" extra, because onCreate and post
	 * both dereference it.
	 */
	private Goods goods;
	private EditText etCount;
	private EditText noteET;

	/**
	 * Subclasses override this and getPostUrl to reuse the form for another kind of request.
	 */
	protected String getTitleText() {
		return "出库申请";
	}

	protected String getPostUrl() {
		return WebUtils.postOutStock();
	}

	/**
	 * 1 成功，2 服务器提示（obj），3 解析错误，4 网络错误
	 */
	private Handler volleyHandler = new Handler() {
		// The handler is created while the activity is being constructed, so these toasts and
		// finish run on that thread's looper.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(OutStockActivity.this, R.string.done, Toast.LENGTH_SHORT).show();
				// Tells the caller, such as the stock list, that it should reload.
				setResult(RESULT_OK);
				finish();
				break;
			case 2:
				Toast.makeText(OutStockActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
				break;
			case 3:
				Toast.makeText(OutStockActivity.this, R.string.jsonError, Toast.LENGTH_LONG).show();
				break;
			case 4:
				Toast.makeText(OutStockActivity.this, R.string.netError, Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_out_stock);
		goods = (Goods) getIntent().getSerializableExtra("Goods");
		((TextView) findViewById(R.id.mainTitle)).setText(getTitleText());
		((TextView) findViewById(R.id.goodsNameTV)).setText(goods.getProductName());
		((TextView) findViewById(R.id.goodsCountTV)).setText("库存：" + goods.getCount());
		etCount = (EditText) findViewById(R.id.et_count);
		noteET = (EditText) findViewById(R.id.noteET);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only emptiness is checked. The note may be blank, and the count text is sent as
				// typed, with no numeric check.
				if (TextUtils.isEmpty(etCount.getText().toString())) {
					Toast.makeText(OutStockActivity.this, "请输入数量", Toast.LENGTH_SHORT).show();
				} else {
					post();
				}
			}
		});
	}

	private void post() {
		Map<String, String> params = new HashMap<String, String>();
		// All four values travel as strings in the post parameters.
		params.put("Id", goods.getId());
		params.put("Count", etCount.getText().toString());
		params.put("Note", noteET.getText().toString());
		params.put("UserId", String.valueOf(DasongardApp.getOaUser().getId()));
		Request<JSONObject> request = new NormalPostRequest(getPostUrl(), new Response.Listener<JSONObject>() {
			public void onResponse(JSONObject response) {
				try {
					// {"status": true} means success; otherwise the server's "message" text is
					// shown. A missing key sends code 3.
					if (response.getBoolean("status")) {
						volleyHandler.sendEmptyMessage(1);
					} else {
						// obtain reuses a pooled Message instead of allocating a new one.
						android.os.Message msg = android.os.Message.obtain();
						msg.what = 2;
						msg.obj = response.getString("message");
						volleyHandler.sendMessage(msg);
					}
				} catch (JSONException e) {
					volleyHandler.sendEmptyMessage(3);
				}
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				volleyHandler.sendEmptyMessage(4);
			}
		}, params);
		// Queued on the app-wide Volley queue. Each of the listeners above only forwards a code to
		// volleyHandler.
		DasongardApp.getInstance().getRequestQueue().add(request);
	}
}
