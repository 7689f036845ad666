package com.ralneto.stubs;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ralneto.utils.GlobalEntity;

/**
 * Stand-in for the mall's payment (billing) screen: it shows the order it was handed and always
 * answers unpaid (RESULT_CANCELED). No payment service is reached.
 */
public class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv = new TextView(this);
		tv.setText("订单 " + getIntent().getStringExtra(GlobalEntity.IntentPaySn) + "  金额 "
				+ getIntent().getStringExtra(GlobalEntity.IntentPayAmount) + "\n未支付");
		setContentView(tv);
		setResult(RESULT_CANCELED);
	}
}
