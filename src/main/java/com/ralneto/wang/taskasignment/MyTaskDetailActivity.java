/*
 * Detail screen for a task assigned to the user, where an unfinished task can be reported on.
 * onCreate reads the task from the "task" extra and calls init only when it is non-null. init
 * fills the labels and, based on the status, shows either the editable report field with submit or
 * the saved report text. Submit runs Check, which rejects an empty report, then postReport, which
 * POSTs the task id and report. postReport closes the screen when the response status is "true".
 */
package com.ralneto.wang.taskasignment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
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
import com.ralneto.wang.entity.Task;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTaskDetailActivity extends ActionBarActivity {
    private Task task;
    private TextView taskName;
    private TextView paifaPerson;
    private TextView dubanPerson;
    private TextView paifaTime;
    private TextView finishTime;
    private TextView taskDescribe;
    private EditText taskReport;
    private TextView taskReport_text;
    private Button submit;
    private ImageView iv_back;
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        task = (Task)intent.getExtras().getSerializable("task");
        queue = DasongardApp.getInstance().getRequestQueue();
        setContentView(R.layout.activity_my_task_detail);
        // If the task is null, init is skipped. The views stay unbound and no listeners are set,
        // so even the back image does nothing.
        if(task!=null){
            init();
        }
    }

    private void init() {
        taskName = (TextView) findViewById(R.id.taskName);
        paifaPerson = (TextView) findViewById(R.id.paifaPerson);
        dubanPerson = (TextView) findViewById(R.id.dubanPerson);
        paifaTime = (TextView) findViewById(R.id.paifaTime);
        finishTime = (TextView) findViewById(R.id.finishTime);
        taskDescribe = (TextView) findViewById(R.id.taskDescribe);
        taskReport = (EditText) findViewById(R.id.taskReport);
        taskReport_text = (TextView)findViewById(R.id.taskReport_text);
        submit = (Button)findViewById(R.id.submit);
        iv_back = (ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        taskName.setText(task.getTitle());
        paifaPerson.setText(task.getDistributeUserName());
        // A null or empty supervisor name shows "无" instead of a blank.
        if(task.getSuperviseUserName()==null||task.getSuperviseUserName().equals("")){
            dubanPerson.setText("无");
        }else{
            dubanPerson.setText(task.getSuperviseUserName());
        }
        paifaTime.setText(task.getDistributeTime());
        // The completion time is shown only for status "已完成".
        if(!task.getStatus().equals("已完成")){
            finishTime.setText("未完成");
        }else{
            finishTime.setText(task.getCompleteTime());
        }

        taskDescribe.setText(task.getContentStr());

        // For "未完成" the input and submit button stay and the read-only text hides. Any other
        // status swaps them, so a report can be sent only while the task is "未完成".
        if(task.getStatus().equals("未完成")){
            taskReport_text.setVisibility(View.GONE);
        }else{
            taskReport.setVisibility(View.GONE);
            submit.setVisibility(View.GONE);
            taskReport_text.setText(task.getTaskReport());
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Check();
            }
        });
    }
    /**
     * Rejects only the exact empty string. A report of only spaces, such as "  ", passes and is
     * sent.
     */
    protected void Check(){
        String report = taskReport.getText().toString();
        if(report.equals("")){
            Toast.makeText(getApplicationContext(),"汇报内容不能为空",Toast.LENGTH_LONG).show();
        }else {
            postReport(report);
        }
    }
    private void postReport(String report){
        // The response listener and error listener both run on the main thread, so they show
        // toasts and call finish directly.
        CustomRequest request = new CustomRequest(Request.Method.POST, "http://203.0.113.10:8082/api/Task/PostMyTask", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", response);
                try {
                    JSONObject json = new JSONObject(response);
                    // Any other status, or a body that fails to parse, keeps the screen open with
                    // the typed report intact.
                    if(json.getString("status").equals("true")){
                        Toast.makeText(getApplicationContext(),"汇报提交成功",Toast.LENGTH_LONG).show();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), R.string.netError, Toast.LENGTH_LONG).show();
            }
        });
        // Sends the id and the raw report text as the request's two parameters.
        request.setParams("taskID",task.getId());
        request.setParams("taskReport",report);
        queue.add(request);
    }
}
