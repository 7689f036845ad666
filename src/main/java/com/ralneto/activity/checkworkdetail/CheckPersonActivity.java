/*
 * Loads the people for the current user's company from a remote service and shows them as a
 * single-choice radio list; picking one returns that person to the calling activity. onCreate
 * wires the views and starts the request, and the Volley response parses the JSON into pList and
 * posts message 1 to the handler, which rebuilds the RadioGroup. The checked-change listener maps
 * the chosen button id back into pList and finishes with result code 1 and a "person" extra. pList
 * is shared by the network callback and the handler, so it must be replaced before the message is
 * sent.
 */
package com.ralneto.activity.checkworkdetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.ralneto.R;
import com.ralneto.utils.CustomRequest;
import com.ralneto.utils.DasongardApp;
import com.ralneto.wang.entity.Person;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckPersonActivity extends ActionBarActivity{

	private ImageView iv_back;
	/**
	 * Starts empty, so the handler draws an empty list when the first response has a status other
	 * than "true".
	 */
	private List<Person> pList=new ArrayList<Person>();
	private RadioGroup group;
	private RequestQueue queue;
	private DasongardApp app;
	private Person p;
	/**
	 * Only what == 1, meaning pList is ready, does anything; other codes are ignored.
	 */
	private Handler handler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Removes buttons and dividers from an earlier load, so a repeated message does
				// not duplicate entries.
				group.removeAllViewsInLayout();
				group.clearCheck();
				
				for (int i = 0; i < pList.size(); i++) {
					RadioButton tempButton = new RadioButton(CheckPersonActivity.this);
					// the button id is the index into pList
					tempButton.setId(i);
					tempButton.setText(pList.get(i).getName());
					tempButton.setButtonDrawable(R.drawable.choose_eara_item_selector);
					tempButton.setTextColor(getResources().getColor(R.color.black));
					tempButton.setPadding(50, 30, 0, 30);
					group.addView(tempButton, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					// A one-pixel divider after each button; it is not a RadioButton, so it never
					// triggers a check change.
					View view = new View(getApplicationContext());
					view.setBackgroundColor(getResources().getColor(R.color.light_gray_197));
					group.addView(view,  LayoutParams.MATCH_PARENT,1);
				}	
				group.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
						Log.e("aaaa", pList.get(checkedId).getName().toString());
						Log.e("ssss", String.valueOf(checkedId));
						Log.e("aaa", pList.get(checkedId).getID().toString());
						// Copies only the ID and name into a new Person, so the returned extra
						// carries just those two fields. For example, checking the third button
						// (id 2) returns the ID and name of pList.get(2).
						p = new Person();
						p.setID(pList.get(checkedId).getID().toString());
						p.setName(pList.get(checkedId).getName().toString());					
						if (p==null) {
							Toast.makeText(getApplicationContext(), "请选择人员", Toast.LENGTH_LONG).show();
						}
						else {
							Intent intent = new Intent();
							intent.putExtra("person", p);
							// The result code is 1, not RESULT_OK, so the caller has to test for
							// 1.
							setResult(1, intent);
							finish();
							
						}
						
						
					}
				});
				
				
				
				
				break;

			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		queue = DasongardApp.getInstance().getRequestQueue();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_check_person);
		app = DasongardApp.getInstance();
		group = (RadioGroup) this.findViewById(R.id.personList);
		iv_back = (ImageView) this.findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Called after group is looked up, because the handler that the response triggers fills
		// group.
		getPersonList();
	
	}
	
	private void getPersonList(){
		
		// The companyID comes from the current user's getMenDianId; the response is expected to be
		// JSON with a "status" string and a "result" array of Person objects.
		CustomRequest request = new CustomRequest(Request.Method.GET, "http://203.0.113.10:8082/api/KaoQin/GetUserList?companyID="+DasongardApp.getOaUser().getMenDianId(), new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject object = new JSONObject(response);
					if (object.getString("status").equals("true")) {
						Gson gson = new Gson();
						JSONArray array = object.getJSONArray("result");
						pList = gson.fromJson(array.toString(), new TypeToken<ArrayList<Person>>() {
						}.getType());
					
					}	
					// Sent even when status is not "true", so the list is redrawn from whatever
					// pList already holds.
					Message message =new Message();
					message.what=1;
					handler.sendMessage(message);	
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), R.string.jsonError, Toast.LENGTH_SHORT).show();
				}
			}
		}, new ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// Network errors are only logged; the list stays as it was and no message is
				// shown.
				Log.e("error", error.toString());
				
			}
		});
		
		queue.add(request);
		
	}
	
	
}
