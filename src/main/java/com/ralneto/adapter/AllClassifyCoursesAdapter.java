/*
 * Feeds course categories into a list where each row shows the category title above a nested
 * GridView of that category's course names, supplied by CoursesGridViewAdapter. Tapping a grid
 * cell uses the cell index to read the course id and image name from the category's parallel
 * arrays. It then starts CourseDetailActivity with those values and the category title. Rows are
 * recycled through a courseHolder kept in the view tag, but the grid adapter and click listener
 * are rebuilt on every bind.
 */
package com.ralneto.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.ralneto.R;
import com.ralneto.activity.CourseDetailActivity;
import com.ralneto.entity.AllCourseInfo;
import com.ralneto.entity.CourseChapterInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 采用GridView的形式动态显示课程的列表
 *
 *
 */
public class AllClassifyCoursesAdapter extends BaseAdapter implements ListAdapter {

	private LayoutInflater inflater = null;
	/**
	 * Held by reference and read by getCount, getView and the grid click listener, so the listener
	 * sees the list as it is at click time.
	 */
	private ArrayList<AllCourseInfo> courseArray = null;
	public Context context;
	private List<CourseChapterInfo> courseChapters;
	private RequestQueue requestQueue; // 定义requestQueue队列（请求队列）

	public AllClassifyCoursesAdapter(ArrayList<AllCourseInfo> courses,
			Context c) {
		context = c;
		inflater = LayoutInflater.from(context);
		this.courseArray = courses;
	}

	@Override
	public int getCount() {
		return courseArray.size();
	}

	@Override
	public Object getItem(int position) {
		return courseArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Final copy of the outer row index, so the anonymous listener can tell which category was
		// tapped; the listener's own gv_position is the cell index inside that category's grid.
		final int parentPosition = position;

		courseHolder holder = null;

		// A new row is inflated and its two child views looked up once; a recycled row gets them
		// back from its tag.
		if (convertView == null) {

			holder = new courseHolder();

			convertView = inflater.inflate(
					R.layout.custom_all_classify_courses_list_item, null);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.textview_title);
			holder.gvCourses = (GridView) convertView
					.findViewById(R.id.gv_courses);
			convertView.setTag(holder);
		} else {

			holder = (courseHolder) convertView.getTag();
		}

		holder.tvTitle.setText(courseArray.get(position).strTitle);

		// If the row layout has no gv_courses view, the row shows only the title and has no click
		// handling.
		if (holder.gvCourses != null) {

			// A fresh grid adapter on every bind makes a recycled row show the current category's
			// names rather than the ones it was first built with.
			CoursesGridViewAdapter adpt = new CoursesGridViewAdapter(
					courseArray.get(position).strCourseNameArray, context);
			holder.gvCourses.setAdapter(adpt);

			// The listener is replaced on every bind, so a recycled row never launches a course
			// from the category it showed before.
			holder.gvCourses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int gv_position, long id) {
					 // strCourseNameArray, strCourseIdArray and strCourseImageArray are read as
					 // parallel lists; tapping the third cell (gv_position 2) sends the id and
					 // image name at index 2, matching the name shown at index 2.
					 int courseId =
					 courseArray.get(parentPosition).strCourseIdArray.get(gv_position);
					 String courseImageName =
					 courseArray.get(parentPosition).strCourseImageArray.get(gv_position);

					Intent i = new Intent();
					// auditoriumType is always 1 from this screen; the other extras identify the
					// category title, course id, image name and cell index.
					i.putExtra("auditoriumType", 1);
					i.putExtra("myCourseClickedClassify",courseArray.get(parentPosition).strTitle);
					i.putExtra("myCourseClickedItem", courseId);
					i.putExtra("myCourseClickedImage", courseImageName);
					i.putExtra("courseClassifyDetailItemId", gv_position);

					i.setClass(context, CourseDetailActivity.class);
					context.startActivity(i);

				}
			});
		}

		return convertView;
	}

	public static class courseHolder {
		TextView tvTitle;
		GridView gvCourses;
	}

	/**
	 * For message code 1 it reads "parentId" from the message's data bundle when there is one; any
	 * other code falls through without action.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1:

				Bundle bundle = msg.getData();
				if (bundle != null) {

					int parentId = bundle.getInt("parentId");

				}
				break;
			default:
				break;
			}
		}
	};

}
