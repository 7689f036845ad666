/*
 * Collects sign-up details, requests an SMS verification code and posts the registration form.
 * initView wires three click handlers. The code button validates the phone, starts a 60-second
 * TimeCount that locks it, and sends a GET through the app-wide Volley queue. The submit button
 * runs check(), which stops at the first failing field with a toast and otherwise calls
 * postRegisterData. A reply whose datas.username is longer than one character posts message 1 to
 * mHandler, which closes the screen, and onDestroy cancels any running countdown.
 */
package com.ralneto.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralneto.R;
import com.ralneto.utils.CustomRequest;
import com.ralneto.utils.DasongardApp;
import com.ralneto.utils.GlobalEntity;
import com.ralneto.utils.NormalPostRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends Activity {

	private ImageView ivBack;
	private Button btRegister;
	private EditText etUserName;
	private EditText etPassWord;
	private EditText etConfirmPassword;
	private EditText etEmail;
	private String strUserName;
	private String strPassword;
	private String strConfirmPassword;
	private String strEmail;
	private RequestQueue requestQueue;
	
	
	private EditText userPhone;
	private EditText yanzhengma;
	private TextView getYanzhengma;
	private String strUserPhone;
	private String strVerificationCode;
	private TimeCount time;
	
	/**
	 * Only message code 1 is acted on, and it closes the screen; it is posted from the
	 * registration success path after the success toast, and other codes are ignored.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
			case 1:
				RegisterActivity.this.finish();
				break;

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);
		
		
		initView();
	}

	/**
	 * The request queue is fetched and every view looked up before any listener is attached, so no
	 * click callback can see an unset field.
	 */
	private void initView() {
		requestQueue = DasongardApp.getInstance().getRequestQueue();
		etUserName = (EditText) findViewById(R.id.et_username);
		userPhone = (EditText) findViewById(R.id.myPhone);
		yanzhengma = (EditText) findViewById(R.id.yanzhengma);
		getYanzhengma = (TextView) findViewById(R.id.getYanzhengma);
		etPassWord = (EditText) findViewById(R.id.et_password);
		etConfirmPassword = (EditText) findViewById(R.id.et_confirm_password);
		etEmail = (EditText) findViewById(R.id.et_email);
		btRegister = (Button) findViewById(R.id.submit);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		Login();
		backClick();
		//获取验证码
		getYanzhengmaClick();
		
		
		
		
	}

	/**
	 * 
	 * @Description:校验手机号的合法性
	 */
	private boolean checkMobile(String mobile){
	     // Accepts exactly eleven ASCII digits: "12345678901" passes, while "1234567890" (ten
	     // digits), a leading "+" or an empty string fail.
	     return mobile.matches("^[0-9]{11}$");
	}

	/**
	 * The countdown starts before the request is queued, so the button stays locked for 60 s even
	 * if sending fails. The phone is appended to the query as is, which works because checkMobile
	 * allowed only digits.
	 */
	protected void getYanzhengmaMethod(final String userPhone) {

		time = new TimeCount(60000, 1000);
		time.start();
		try {
			URLEncoder.encode(etUserName.getText().toString(), "utf-8");
		} catch (UnsupportedEncodingException e1) {
		}
		CustomRequest request = new CustomRequest(
				Request.Method.GET,
				"http://shop.mallsite.example/"
						+ "/mobile/index.php?act=member_security&op=send_modify_mobile&mobile=" + userPhone,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.e("test", response);
						JSONObject j;
						try {
							// A reply with "status" false and a network error both show the
							// failure toast; a body that is not JSON, or that lacks a boolean
							// "status", only prints the stack trace.
							j = new JSONObject(response);
							boolean status = j.getBoolean("status");
							if (!status) {
								Toast.makeText(getApplicationContext(), "验证码发送失败", Toast.LENGTH_LONG).show();
							}
				
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(getApplicationContext(), "验证码发送失败", Toast.LENGTH_LONG).show();
					}
				});
		requestQueue.add(request);
	}

	private void getYanzhengmaClick() {
		getYanzhengma.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty phone gets its own message before the format check runs.
				if (userPhone.getText().toString().equals("")) {
					Toast.makeText(getApplicationContext(), "手机号不能为空", Toast.LENGTH_LONG).show();
				} else {
					if (checkMobile(userPhone.getText().toString())) {
						// 获取验证码
						getYanzhengmaMethod(userPhone.getText().toString());
					} else {
						Toast.makeText(getApplicationContext(),
								"请输入正确的手机号", Toast.LENGTH_LONG).show();
					}
				}

			}
		});
	}

	private void backClick() {
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RegisterActivity.this.finish();
			}
		});
	}

	/**
	 * Returns true when the string has at least `length` characters, otherwise shows the hint and
	 * returns false; for example, "abc12" with 6 gives a toast and false.
	 */
	private boolean lengthCheck(String string, int length, String hint) {
		boolean isCorrect = false;
		if (string.length() < length) {
			Toast.makeText(this, hint, Toast.LENGTH_SHORT).show();
		} else
			isCorrect = true;
		return isCorrect;
	}

	/**
	 * Fields are checked in a fixed order: username, phone, code, password, confirmation, email,
	 * then password length and match, then email format, and only the first failing rule is
	 * reported. strUserPhone and strVerificationCode are set only here, so postRegisterData relies
	 * on this method running first.
	 */
	private void check() {
		strUserName = etUserName.getText().toString();
		strVerificationCode = yanzhengma.getText().toString();
		strUserPhone = userPhone.getText().toString();
		strPassword = etPassWord.getText().toString();
		strConfirmPassword = etConfirmPassword.getText().toString();
		strEmail = etEmail.getText().toString();
	
		if ("".equals(strUserName)) {
			Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
		}else if(checkMobile(userPhone.getText().toString())==false){
			Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_LONG).show();
		}else if(yanzhengma.getText().toString().equals("")){
			Toast.makeText(getApplicationContext(), "验证码不能为空", Toast.LENGTH_LONG).show();
		}
		else if("".equals(strPassword)){
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
		}else if("".equals(strConfirmPassword)){
			// With an empty confirmation, a password under six characters is reported first, and
			// the "confirmation empty" message appears only for passwords of six or more
			// characters.
			if(lengthCheck(strPassword, 6, "密码长度至少为6位")){
				Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
			}
			
		}else if("".equals(strEmail)){
			Toast.makeText(this, "邮箱不能为空", Toast.LENGTH_SHORT).show();
			
		}else if (!lengthCheck(strPassword, 6, "密码长度至少为6位") || !strConfirmPassword.equals(strPassword)){
			if(!strConfirmPassword.equals(strPassword)){
				Toast.makeText(this, getResources().getString(R.string.shopping_password_check), Toast.LENGTH_SHORT).show();
			}
		}else if(!(strEmail.matches("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]"
				+ "{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]"
				+ "{2,4}|[0-9]{1,3})(\\]?)$"))){
			Toast.makeText(this ,"请填写正确的邮箱", Toast.LENGTH_SHORT).show();
		}
		else {
			postRegisterData();
		}
	}

	private void Login() {
		btRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				check();

			}
		});
	}

	
	/**
	 * Re-reads only these four fields; phone and code keep the values captured by check().
	 */
	private void getCurrentInput(){
		strUserName = etUserName.getText().toString();
		strPassword = etPassWord.getText().toString();
		strConfirmPassword = etConfirmPassword.getText().toString();
		strEmail = etEmail.getText().toString();
		
	}

	@SuppressWarnings("null")
	private void postRegisterData() {
		
		getCurrentInput();
		// The form always carries client "android" alongside the six user fields, and
		// NormalPostRequest receives this map as its POST parameters.
		final Map<String, String> map = new HashMap<String, String>();
		map.put("username", strUserName);
		map.put("mobile", strUserPhone);
		map.put("code", strVerificationCode);
		map.put("password", strPassword);
		map.put("password_confirm", strConfirmPassword);
		map.put("email", strEmail);
		map.put("client", "android");
		
		  Request<JSONObject> myRequest = new NormalPostRequest(
	                 GlobalEntity.RegisterUrl,
	                new Response.Listener<JSONObject>() {
	                    
	                    @Override
	                    public void onResponse(JSONObject response) {
	                        System.out.println("response ->"+response.toString());
	                        JSONObject jsonObjectTemp = null;
	                        String strDatas = "datas";
	                        String strUsername = "username";
	                        // A reply without "datas" is ignored silently. A username longer than
	                        // one character counts as success, while a username of length 0 or 1
	                        // does nothing.
	                        if(response.isNull(strDatas) == false){
	                            try {
	                                jsonObjectTemp = response.getJSONObject(strDatas);
	                                if(jsonObjectTemp.isNull(strUsername) == false){
	                                	String strUser = jsonObjectTemp.get(strUsername).toString();
	                                	if(strUser.length() > 1){
	                                		Toast.makeText(RegisterActivity.this, getString(R.string.shopping_register_success), Toast.LENGTH_SHORT).show();
	                                		// Closing goes through mHandler rather than a direct
	                                		// finish, so it uses the same path as message code 1.
	                                		Message msg = new Message();
	                                		msg.what = 1;
	                                		mHandler.sendMessage(msg);
	                                	}
	                                }else{
	                                	// With no username, the server's "error" text is shown; if
	                                	// "error" is also missing, get throws and the catch shows
	                                	// the generic failure toast.
	                                	String strError = jsonObjectTemp.get("error").toString();
	                                	Toast.makeText(RegisterActivity.this,strError, Toast.LENGTH_SHORT).show();
	                                }
	                            }catch (JSONException e) {
	                            	Toast.makeText(RegisterActivity.this, getString(R.string.shopping_register_failed), Toast.LENGTH_SHORT).show();
	                                e.printStackTrace();
	                            }
	                        }
	                    }
	                }, 
	                new Response.ErrorListener() {
	                    
	                    @Override
	                    public void onErrorResponse(VolleyError error) {
	                        System.out.println("response ->"+error.toString());
	                        Toast.makeText(RegisterActivity.this, getString(R.string.shopping_register_failed), Toast.LENGTH_SHORT).show();
	                    }
	                },
	                map
	        );
	    requestQueue.add(myRequest);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// time stays null until a verification code has been requested; cancelling stops onTick
		// from updating views after the screen is gone.
		if (time != null) {
			time.cancel();
		}
	}

	/**
	 * Each tick disables the code button and shows the whole seconds left, using integer division,
	 * so 45500 ms shows "45秒". onFinish restores the label, clickability and colours.
	 */
	private class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			getYanzhengma.setText("验证");
			getYanzhengma.setClickable(true);// 重新获得点击
			getYanzhengma.setBackgroundColor(getResources().getColor(
					R.color.blue));
			getYanzhengma.setTextColor(getResources().getColor(R.color.white));
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
	
			getYanzhengma.setClickable(false);
			getYanzhengma.setText(millisUntilFinished / 1000 + "秒");
			getYanzhengma.setBackgroundColor(getResources().getColor(
					R.color.gray_3));
			getYanzhengma.setTextColor(getResources().getColor(
					R.color.mine_text_gray));
		}
	}
	
}
