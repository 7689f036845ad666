/*
 * Shows one application read-only: the reason, approver name, and start and end times arrive as
 * intent extras from MyApplyList and are copied into four TextViews, with a back button that
 * finishes the activity.
 */
package com.ralneto.activity.checkworkdetail;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralneto.R;

public class MyApplyContent extends Activity {
    private TextView shenpiName;// 审批人
    private TextView shenqingCaurse;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private String shenpiren;
    private String backinfo;
    private String startTime;
    private String endTime;
    private ImageView sToolBarBack; // 返回键

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_trial_content);
        // These keys must match the ones MyApplyList puts; a missing extra leaves its field null.
        backinfo = getIntent().getStringExtra("shenqingcaurse");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        shenpiren = getIntent().getStringExtra("shenpiren");
        inview();

    }

    /**
     * Must run after the extras are read in onCreate, since it copies those fields into the views.
     */
    private void inview() {
        shenqingCaurse = (TextView) findViewById(R.id.backinfo);
        shenpiName = (TextView) findViewById(R.id.shenpiren);
        tvStartTime = (TextView) findViewById(R.id.et_start_date);
        tvEndTime = (TextView) findViewById(R.id.et_end_date);

        sToolBarBack = (ImageView) findViewById(R.id.iv_back);
        shenqingCaurse.setText(backinfo);
        shenpiName.setText(shenpiren);
        tvStartTime.setText(startTime);
        tvEndTime.setText(endTime);
        sToolBarBack.setOnClickListener(new OnClickListener() {// 返回键

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

}
