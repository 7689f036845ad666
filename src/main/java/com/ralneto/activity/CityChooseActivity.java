/*
 * Lets the user pick a place from the cities string array. It returns the choice to the caller
 * with result code 20, as province, city and district extras.
 */
package com.ralneto.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralneto.R;

/**
 * 选择项目地点（省,市,区），结果码20
 */
public class CityChooseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_check_work);
		((TextView) findViewById(R.id.mianTitle)).setText("选择地点");
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Final so that the click listener can read it.
		final String[] cities = getResources().getStringArray(R.array.cities);
		ListView lvContent = (ListView) findViewById(R.id.lv_content);
		lvContent.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cities));
		lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each entry must hold at least three comma-separated parts, or the index reads
				// below throw. For example, "A,B,C" yields province A, city B and district C; any
				// parts beyond three are ignored.
				String[] local = cities[position].split(",");
				Intent data = new Intent();
				data.putExtra("localProvice", local[0]);
				data.putExtra("localCity", local[1]);
				data.putExtra("localDistrict", local[2]);
				// Callers recognise this result by code 20 rather than by RESULT_OK.
				setResult(20, data);
				finish();
			}
		});
	}
}
