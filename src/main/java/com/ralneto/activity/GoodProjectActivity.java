/*
 * Lists recommended projects fetched from the server. onCreate binds the adapter to the projects
 * list and calls getProjects, which queues one GET. The response appends a GoodProjectInfo for
 * each array element and notifies the adapter. Parse errors show the JSON error toast, and request
 * failures show the network error toast.
 */
package com.ralneto.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralneto.R;
import com.ralneto.adapter.GoodProjectsAdapter;
import com.ralneto.entity.GoodProjectInfo;
import com.ralneto.utils.DasongardApp;
import com.ralneto.utils.GlobalEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优选项目列表
 */
public class GoodProjectActivity extends Activity {
	/**
	 * Shared with the adapter and written only by the response handler.
	 */
	private List<GoodProjectInfo> projects = new ArrayList<GoodProjectInfo>();
	private GoodProjectsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_check_work);
		((TextView) findViewById(R.id.mianTitle)).setText("优选项目");
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		adapter = new GoodProjectsAdapter(projects, this);
		((ListView) findViewById(R.id.lv_content)).setAdapter(adapter);
		getProjects();
	}

	private void getProjects() {
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
				GlobalEntity.GoodProjectsRequest1 + "api/User/GetProjects", null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							// Expects {"result": [{"address", "LengName", "jianjie"}]}.
							JSONArray array = response.getJSONArray("result");
							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = array.getJSONObject(i);
								GoodProjectInfo info = new GoodProjectInfo();
								// getString throws when address or LengName is missing. That ends
								// parsing and shows the JSON error toast.
								info.strAddress = obj.getString("address");
								info.strLengName = obj.getString("LengName");
								// optString returns an empty string when jianjie is missing, so a
								// project without it is still added.
								info.strPresentation = obj.optString("jianjie");
								projects.add(info);
							}
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							Toast.makeText(GoodProjectActivity.this, R.string.jsonError, Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(GoodProjectActivity.this, R.string.netError, Toast.LENGTH_SHORT).show();
					}
				});
		// Volley delivers the listener calls back on the main thread, so the adapter is updated
		// there.
		DasongardApp.getInstance().getRequestQueue().add(request);
	}
}
