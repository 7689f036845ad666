/*
 * Shows the chapters of one course, each with its sections. The title comes from the
 * MY_COURSE_CLICKED_CLASSIFY_NAME extra and the course id from MY_COURSE_CLICKED_ITEM. onCreate
 * binds the adapter to the chapters list, then sends one GET for the course's chapters. The
 * response appends a CourseChapterInfo per chapter and notifies the adapter. Parse errors and
 * network errors each show their own toast.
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
import com.ralneto.adapter.CourseChapterAdapter;
import com.ralneto.entity.CourseChapterInfo;
import com.ralneto.utils.DasongardApp;
import com.ralneto.utils.GlobalEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程详情：章节和每章的小节
 */
public class CourseDetailActivity extends Activity {
	/**
	 * Owned by this activity and shared with the adapter, which reads it after
	 * notifyDataSetChanged.
	 */
	private List<CourseChapterInfo> chapters = new ArrayList<CourseChapterInfo>();
	private CourseChapterAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_check_work);
		((TextView) findViewById(R.id.mianTitle)).setText(getIntent().getStringExtra(GlobalEntity.MY_COURSE_CLICKED_CLASSIFY_NAME));
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		adapter = new CourseChapterAdapter(chapters, this);
		((ListView) findViewById(R.id.lv_content)).setAdapter(adapter);
		// Without the extra the id is -1, and that value is still sent in the query.
		int courseId = getIntent().getIntExtra(GlobalEntity.MY_COURSE_CLICKED_ITEM, -1);
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
				GlobalEntity.AuditoriumRequest + "api/Course/GetCourseChapters?courseID=" + courseId, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							// Expects {"result": [{"Chapter", "Sections": [{"Name", "Video"}]}]};
							// any missing key throws JSONException.
							JSONArray array = response.getJSONArray("result");
							for (int i = 0; i < array.length(); i++) {
								CourseChapterInfo info = new CourseChapterInfo();
								info.strChapter = array.getJSONObject(i).getString("Chapter");
								JSONArray sections = array.getJSONObject(i).getJSONArray("Sections");
								// Section names and video URLs are appended in step, so index j in
								// both lists refers to the same section.
								for (int j = 0; j < sections.length(); j++) {
									info.strSectionArray.add(sections.getJSONObject(j).getString("Name"));
									info.strShipinUrlArray.add(sections.getJSONObject(j).getString("Video"));
								}
								chapters.add(info);
							}
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							Toast.makeText(CourseDetailActivity.this, R.string.jsonError, Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(CourseDetailActivity.this, R.string.netError, Toast.LENGTH_SHORT).show();
					}
				});
		// The request is queued only after the adapter is assigned, so the response always has an
		// adapter to notify.
		DasongardApp.getInstance().getRequestQueue().add(request);
	}
}
