/*
 * Builds and submits one application form whose kind comes from the "type" intent extra. The form
 * collects a reason, start and end dates from date pickers, and an approver picked in
 * CheckPersonActivity. The approver's ID arrives through onActivityResult and is kept in
 * shenpiren, while type is read in initView; both are later copied into the request. Pressing
 * submit checks that four fields are filled, then post builds a form map and queues a Volley
 * request whose listeners turn each outcome into a message code that volleyHandler shows as a
 * toast. postLeave sends the same fields as one Gson-serialized Apply through xUtils HttpUtils
 * instead, and drives the submit button's text and enabled state itself.
 */
package com.ralneto.activity.checkworkdetail;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralneto.R;
import com.ralneto.entity.Apply;
import com.ralneto.entity.Result;
import com.ralneto.utils.DasongardApp;
import com.ralneto.utils.GsonUtils;
import com.ralneto.utils.NormalPostRequest;
import com.ralneto.utils.WebUtils;
import com.ralneto.wang.entity.Person;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaveContent extends Activity implements OnClickListener {

    private DasongardApp app;
    private EditText backinfo;
    private TextView etStartDate;
    private TextView etEndDate;
    private Button btnSubmit;
    private TextView spinner;
    /**
     * Approver ID from the chosen Person; it stays null until onActivityResult receives a result,
     * and both senders put it into the request as is.
     */
    String shenpiren;
    private ImageView ivBack;
    private TextView titleView;
    /**
     * Application kind read from the intent; initView calls equals on it, so the activity expects
     * the extra to be present.
     */
    String type;
    private TextView mainTitle;
    HttpHandler<String> mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_leave_content);
        app = DasongardApp.getInstance();
        // initView must run before initData and backClick, because both attach listeners to views
        // that initView looks up.
        initView();
        initData();
        backClick();
    }

    private void initView() {
        type = getIntent().getStringExtra("type");
        ivBack = (ImageView) findViewById(R.id.iv_back);
        backinfo = (EditText) findViewById(R.id.backinfo);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        etStartDate = (TextView) findViewById(R.id.et_start_date);
        etEndDate = (TextView) findViewById(R.id.et_end_date);
        titleView = (TextView) findViewById(R.id.tv_requisition);
        mainTitle = (TextView) findViewById(R.id.mainTitle);
        spinner = (TextView) findViewById(R.id.sp_shenpiren);
        // Any type other than QingJia and GongXiu falls through to the third pair of titles.
        if (type.equals("QingJia")) {
            titleView.setText("请假申请单");
            mainTitle.setText("请假申请");
        } else if (type.equals("GongXiu")) {
            titleView.setText("公休申请单");
            mainTitle.setText("公休申请");
        } else {
            titleView.setText("出访申请单");
            mainTitle.setText("出访申请");
        }
    }

    // 选择审批人
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data is ignored and only resultCode 1 is read; the request code is not
        // checked, so any child returning code 1 with a "person" extra sets the approver.
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (resultCode == 1) {
                Person person = (Person) bundle.getSerializable("person");
                // The name is what the user sees and what the submit check in onClick tests, while
                // the ID is what gets sent.
                spinner.setText(person.getName());
                shenpiren = person.getID();
            }
        }
    }

    private void initData() {
        // The calendar is set to the current moment once, when initData runs, so both pickers
        // always open on that day rather than on a date already picked.
        final Calendar cd = Calendar.getInstance();
        Date date = new Date();
        cd.setTime(date);
        etStartDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is built without zero padding: month index 2 and day 5 give year-3-5,
                // and this string is sent unchanged as StartTime or EndTime.
                new DatePickerDialog(LeaveContent.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based
                        etStartDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                }, cd.get(Calendar.YEAR), cd.get(Calendar.MONTH), cd.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // Separate from the start picker, so the two dates are not compared here.
        etEndDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(LeaveContent.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based
                        etEndDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                }, cd.get(Calendar.YEAR), cd.get(Calendar.MONTH), cd.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        spinner.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LeaveContent.this, CheckPersonActivity.class);
                startActivityForResult(intent, 2);
            }
        });

    }

    private void backClick() {
        ivBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    /**
     * Sends the form through xUtils: the fields are copied into an Apply, serialized by GsonUtils
     * and passed as the "apply" query-string parameter of a POST to WebUtils.postShenQing(). It
     * does no empty-field check of its own.
     */
    public void postLeave() {
        HttpUtils http = new HttpUtils();
        Apply leave = new Apply();
        leave.setUserName(DasongardApp.getOaUser().getId());
        leave.setShenPiRen(shenpiren);
        leave.setStartTime(etStartDate.getText().toString());
        leave.setEndTime(etEndDate.getText().toString());
        leave.setBackInfo(backinfo.getText().toString().trim());
        leave.setTypeName(type);
        String json = GsonUtils.toJson(leave);
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("apply", json);
        // onStart disables the button before the request runs, and both onSuccess and onFailure
        // restore it through onComplete, so the button cannot start a second submit while one is
        // in flight.
        mHandler = http.send(HttpRequest.HttpMethod.POST, WebUtils.postShenQing(), params,
            new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                    try {
                        Result result = GsonUtils.fromJson(stringResponseInfo.result, Result.class);
                        // A null parse result or a JsonParseException shows no toast; the button
                        // is still restored below.
                        if (null != result) {
                            if (result.status) {
                                Toast.makeText(LeaveContent.this, "提交成功！", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(LeaveContent.this, "提交失败！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JsonParseException e) {
                    }
                    onComplete();
                }

                @Override
                public void onStart() {
                    btnSubmit.setText("正在提交...");
                    btnSubmit.setEnabled(false);
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    onComplete();
                }

                private void onComplete() {
                    btnSubmit.setText("提交");
                    btnSubmit.setEnabled(true);
                }
            });
    }

    /**
     * Created on the thread that builds the activity, so the codes sent by post's listeners are
     * handled there: 1 success, 2 server message carried in obj, 3 unreadable JSON, 4 network
     * error. Any other code is ignored.
     */
    private Handler volleyHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(LeaveContent.this, R.string.done, Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    String errorMsg = (String)msg.obj;
                    Toast.makeText(LeaveContent.this, errorMsg, Toast.LENGTH_LONG).show();
                    break;
                case 3:
                    Toast.makeText(LeaveContent.this, R.string.jsonError, Toast.LENGTH_LONG).show();
                    break;
                case 4:
                    Toast.makeText(LeaveContent.this, R.string.netError, Toast.LENGTH_LONG).show();
                    break;
            }
        };
    };

    /**
     * Builds the form fields as a string map and sends them with NormalPostRequest to the same
     * address postLeave uses. The request is only queued here on the application's shared
     * RequestQueue; the outcome arrives later through the listeners.
     */
    private void post(final Handler volleyHandler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ShenPiRen", shenpiren);
        params.put("UserName", String.valueOf(DasongardApp.getOaUser().getId()));
        params.put("BackInfo", backinfo.getText().toString().trim());
        params.put("StartTime", etStartDate.getText().toString());
        params.put("EndTime", etEndDate.getText().toString());
        params.put("TypeName", type);
        Log.e("map", params.toString());
        Request<JSONObject> request = new NormalPostRequest(WebUtils.postShenQing(), new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                Log.e("response", response.toString());
                try {
                    // A missing status key, or a missing message when status is false, throws
                    // JSONException and sends code 3; otherwise a false status forwards the
                    // server's message string through code 2.
                    if (response.getBoolean("status")) {
                        volleyHandler.sendEmptyMessage(1);
                        Log.e("response", "1");
                    } else {
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.obj = response.getString("message");
                        volleyHandler.sendMessage(msg);
                        Log.e("response", "2");
                    }
                } catch (JSONException e) {
                    volleyHandler.sendEmptyMessage(3);
                    Log.e("response", "3");
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                volleyHandler.sendEmptyMessage(4);
                Log.e("response", "4");
            }
        }, params);
        app.getRequestQueue().add(request);
    }

    @OnClick(R.id.btn_submit)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // The reason is checked before trimming, so spaces alone pass here, yet post then
                // sends it as an empty string after trim.
                if (!TextUtils.isEmpty(backinfo.getText().toString()) &&
                        !TextUtils.isEmpty(etStartDate.getText().toString()) &&
                        !TextUtils.isEmpty(etEndDate.getText().toString()) &&
                        !TextUtils.isEmpty(spinner.getText().toString())) {
                    post(volleyHandler);
                } else {
                    Toast.makeText(this, "请补全内容", Toast.LENGTH_SHORT).show();
                }

                break;

            default:
                break;
        }

    }
}
