/*
 * OA login screen: it checks that both fields are filled, posts them to the employee info address
 * and turns the JSON reply into a Handler message. On success the parsed user goes to
 * DasongardApp, which also saves it, and the OA screen opens while this one closes; every other
 * outcome shows a toast. The Volley callbacks only send messages, so all screen work runs in
 * handleMessage.
 */
package com.ralneto.wang.taskasignment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralneto.R;
import com.ralneto.activity.OAActivity;
import com.ralneto.entity.OaUser;
import com.ralneto.utils.DasongardApp;
import com.ralneto.utils.GsonUtils;
import com.ralneto.utils.NormalPostRequest;
import com.ralneto.utils.WebUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OA登录
 */
public class LoginActivity extends Activity {
	private EditText etUserName;
	private EditText etPassWord;

	/**
	 * 1 登录成功，2 服务器拒绝（obj为提示），3 解析错误，4 网络错误
	 */
	private Handler volleyHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// setOaUser is static, so the call through the instance reaches the same method,
				// which also writes the user to preferences.
				DasongardApp.getInstance().setOaUser((OaUser) msg.obj);
				startActivity(new Intent(LoginActivity.this, OAActivity.class));
				// finish removes login from the back stack, so Back from OAActivity does not
				// return here.
				finish();
				break;
			case 2:
				Toast.makeText(LoginActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
				break;
			case 3:
				Toast.makeText(LoginActivity.this, R.string.jsonError, Toast.LENGTH_LONG).show();
				break;
			case 4:
				Toast.makeText(LoginActivity.this, R.string.netError, Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		etUserName = (EditText) findViewById(R.id.et_username);
		etPassWord = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an empty field is rejected; a field of spaces passes.
				if ("".equals(etUserName.getText().toString())) {
					Toast.makeText(LoginActivity.this, "用户名不能为空", Toast.LENGTH_SHORT).show();
				} else if ("".equals(etPassWord.getText().toString())) {
					Toast.makeText(LoginActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
				} else {
					login();
				}
			}
		});
	}

	private void login() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("UserName", etUserName.getText().toString());
		params.put("PassWord", etPassWord.getText().toString());
		Request<JSONObject> request = new NormalPostRequest(WebUtils.getEmployeeInfoUrl(),
				new Response.Listener<JSONObject>() {
					// Expects {"status":true,"result":{...}} or {"status":false,"message":"..."}.
					// A missing key throws and becomes case 3.
					public void onResponse(JSONObject response) {
						try {
							Message msg = Message.obtain();
							if (response.getBoolean("status")) {
								msg.what = 1;
								// Gson maps the keys of the result object onto OaUser fields by
								// name.
								msg.obj = GsonUtils.fromJson(response.getJSONObject("result").toString(), OaUser.class);
							} else {
								msg.what = 2;
								msg.obj = response.getString("message");
							}
							volleyHandler.sendMessage(msg);
						} catch (JSONException e) {
							volleyHandler.sendEmptyMessage(3);
						}
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						// Any Volley failure, such as a timeout or an error status, shows the same
						// network error toast.
						volleyHandler.sendEmptyMessage(4);
					}
				}, params);
		DasongardApp.getInstance().getRequestQueue().add(request);
	}
}
