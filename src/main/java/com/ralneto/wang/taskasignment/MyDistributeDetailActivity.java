/*
 * Read-only detail screen for a task taken from the intent extra "task". onCreate fills every
 * label once from that task and makes no network calls. The back image only finishes the activity.
 */
package com.ralneto.wang.taskasignment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralneto.R;
import com.ralneto.wang.entity.Task;

public class MyDistributeDetailActivity extends ActionBarActivity {
    private Task task;
    private TextView taskName;
    private TextView fuzePerson;
    private TextView dubanPerson;
    private TextView paifaTime;
    private TextView finishTime;
    private TextView taskDescribe;
    private TextView taskReport_text;
    private ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        // Every label below reads from this task, so the caller must supply it.
        task = (Task)intent.getExtras().getSerializable("task");
        setContentView(R.layout.activity_my_distribute_detail);
        taskName = (TextView) findViewById(R.id.taskName);
        fuzePerson = (TextView) findViewById(R.id.fuzePerson);
        dubanPerson = (TextView) findViewById(R.id.dubanPerson);
        paifaTime = (TextView) findViewById(R.id.paifaTime);
        finishTime = (TextView) findViewById(R.id.finishTime);
        taskDescribe = (TextView) findViewById(R.id.taskDescribe);
        taskReport_text = (TextView)findViewById(R.id.taskReport_text);
        iv_back = (ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        taskName.setText(task.getTitle());
        fuzePerson.setText(task.getReceiveUserName());
        // A null or empty supervisor name falls back to the text "无".
        if(task.getSuperviseUserName()!=null&&!task.getSuperviseUserName().equals("")) {
            dubanPerson.setText(task.getSuperviseUserName());
        }else{
            dubanPerson.setText("无");
        }
        paifaTime.setText(task.getDistributeTime());
        // The completion time is shown only when the status is exactly "已完成".
        if(!task.getStatus().equals("已完成")){
            finishTime.setText("未完成");
        }else{
            finishTime.setText(task.getCompleteTime());
        }

        taskDescribe.setText(task.getContentStr());
        // The report is hidden only for status "未完成". Every other status, including any in-between
        // state, shows the stored report text.
        if(task.getStatus().equals("未完成")){
            taskReport_text.setVisibility(View.GONE);
        }else{
            taskReport_text.setText(task.getTaskReport());
        }

    }
}
