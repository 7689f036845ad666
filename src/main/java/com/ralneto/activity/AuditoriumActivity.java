/*
 * Shows the course catalog grouped by class and the current user's own courses in two lists.
 * onCreate binds each list to an adapter over an ArrayList owned by the activity, then sends two
 * independent GET requests through the helper get. Their responses may arrive in either order.
 * Each response handler appends the parsed entries to its own list and calls notifyDataSetChanged
 * so the adapter redraws. Parse failures show the JSON error toast, and request failures show the
 * network error toast from get.
 */
package com.ralneto.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralneto.R;
import com.ralneto.adapter.AllClassifyCoursesAdapter;
import com.ralneto.adapter.CoursesAdapter;
import com.ralneto.entity.AllCourseInfo;
import com.ralneto.entity.CourseInfo;
import com.ralneto.utils.DasongardApp;
import com.ralneto.utils.GlobalEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 声课：按分类的全部课程和我的课程
 */
public class AuditoriumActivity extends Activity {
	/**
	 * Catalog rows, one per class; only getAllCourses fills it and only allAdapter reads it.
	 */
	private ArrayList<AllCourseInfo> allCourses = new ArrayList<AllCourseInfo>();
	/**
	 * The current user's courses; only getMyCourses fills it and only myAdapter reads it.
	 */
	private ArrayList<CourseInfo> myCourses = new ArrayList<CourseInfo>();
	private AllClassifyCoursesAdapter allAdapter;
	private CoursesAdapter myAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_auditorium);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Both adapters must exist before the requests start, because the response handlers call
		// notifyDataSetChanged on them.
		allAdapter = new AllClassifyCoursesAdapter(allCourses, this);
		((ListView) findViewById(R.id.lv_all_courses)).setAdapter(allAdapter);
		myAdapter = new CoursesAdapter(myCourses, this);
		((ListView) findViewById(R.id.lv_my_courses)).setAdapter(myAdapter);
		getAllCourses();
		getMyCourses();
	}

	private void getAllCourses() {
		get(GlobalEntity.AuditoriumRequest + "api/Course/GetAllCourses", new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					// Expects {"result": [{"ClassName", "Courses": [{"Name", "ID", "Image"}]}]};
					// any missing key throws JSONException.
					JSONArray classes = response.getJSONArray("result");
					for (int i = 0; i < classes.length(); i++) {
						JSONObject obj = classes.getJSONObject(i);
						AllCourseInfo info = new AllCourseInfo();
						info.strTitle = obj.getString("ClassName");
						JSONArray courses = obj.getJSONArray("Courses");
						// The three course arrays are filled in step, so index j in each of them
						// refers to the same course.
						for (int j = 0; j < courses.length(); j++) {
							JSONObject course = courses.getJSONObject(j);
							info.strCourseNameArray.add(course.getString("Name"));
							info.strCourseIdArray.add(course.getInt("ID"));
							info.strCourseImageArray.add(course.getString("Image"));
						}
						allCourses.add(info);
					}
					allAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					Toast.makeText(AuditoriumActivity.this, R.string.jsonError, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void getMyCourses() {
		// A null user name is sent as an empty query value. The name is URL-encoded so spaces or
		// Chinese text survive in the query string.
		String userName = DasongardApp.getInstance().chooseUserName();
		try {
			userName = URLEncoder.encode(userName == null ? "" : userName, "utf-8");
		} catch (UnsupportedEncodingException e) {
		}
		get(GlobalEntity.AuditoriumRequest + "api/Course/GetMyCourses?userName=" + userName,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							JSONArray courses = response.getJSONArray("result");
							for (int i = 0; i < courses.length(); i++) {
								CourseInfo info = new CourseInfo();
								info.strTitle = courses.getJSONObject(i).getString("Name");
								info.strTitleImage = courses.getJSONObject(i).getString("Image");
								myCourses.add(info);
							}
							myAdapter.notifyDataSetChanged();
						} catch (JSONException e) {
							Toast.makeText(AuditoriumActivity.this, R.string.jsonError, Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * Queues a GET with no body on the app-wide Volley queue. The given listener handles success,
	 * and every failure shows the network error toast.
	 */
	private void get(String url, Response.Listener<JSONObject> listener) {
		DasongardApp.getInstance().getRequestQueue().add(new JsonObjectRequest(Request.Method.GET, url, null,
				listener, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(AuditoriumActivity.this, R.string.netError, Toast.LENGTH_SHORT).show();
					}
				}));
	}
}
