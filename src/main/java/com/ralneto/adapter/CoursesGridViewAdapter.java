/*
 * Supplies the cells of one category's course grid, each cell showing a single course name string
 * in a MarqueeTextView. Cell position doubles as item id and as the index the grid's click
 * listener in AllClassifyCoursesAdapter uses into the matching id and image lists.
 */
package com.ralneto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralneto.R;
import com.ralneto.view.MarqueeTextView;

import java.util.ArrayList;

/**
 * 动态显示课程的列表
 * 
 * 
 */
public class CoursesGridViewAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	/**
	 * Cell n shows entry n, so its order must match the category's parallel id and image lists.
	 */
	private ArrayList<String> courseNameArray = null;
	public Context context;

	public CoursesGridViewAdapter(ArrayList<String> courses,
			Context c) {
		context = c;
		inflater = LayoutInflater.from(c);
		this.courseNameArray = courses;
	}

	@Override
	public int getCount() {
		return courseNameArray.size();
	}

	@Override
	public Object getItem(int position) {
		return courseNameArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		courseGridViewHolder holder = null;

		// New cells are inflated and their views cached in the tag; tw_title is cast to
		// MarqueeTextView but stored as a plain TextView.
		if (convertView == null) {

			holder = new courseGridViewHolder();

			convertView = inflater.inflate(
					R.layout.custom_all_classify_courses_gridview_item, null);
			holder.ivdot = (ImageView) convertView
					.findViewById(R.id.iv_red_dot);
			holder.tvTitle = (MarqueeTextView) convertView
					.findViewById(R.id.tw_title);

			convertView.setTag(holder);
		} else {

			holder = (courseGridViewHolder) convertView.getTag();
		}
		// Only the name is set per bind; the red-dot image keeps whatever the layout gives it.
		holder.tvTitle.setText(courseNameArray.get(position));
		
		return convertView;
	}

	/**
	 * Caches a cell's dot image and title views for reuse.
	 */
	public static class courseGridViewHolder {
		ImageView ivdot;
		TextView tvTitle;
	}


}
