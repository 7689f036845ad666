/*
 * Lists courses one per row, showing a title image loaded asynchronously by Universal Image Loader
 * beside the course title. Rows are recycled through a courseHolder kept in the view tag, and each
 * bind reloads the image and resets the title for the row's current position.
 */
package com.ralneto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ralneto.R;
import com.ralneto.entity.CourseInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 动态显示课程的列表
 * 
 * 
 */
public class CoursesAdapter extends BaseAdapter implements ListAdapter {

	private LayoutInflater inflater = null;
	/**
	 * Held by reference; getCount and getView read its current contents.
	 */
	private List<CourseInfo> courseArray = null;
	public Context context;

	public CoursesAdapter(List<CourseInfo> courses, Context c) {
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

		courseHolder holder = null;

		// The three child views are looked up only when a row is first inflated.
		if (convertView == null) {

			holder = new courseHolder();

			convertView = inflater.inflate(R.layout.custom_courses_list_item,
					null);
			holder.ivCourseImage = (ImageView) convertView
					.findViewById(R.id.iv_title);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tvCourseDescribe = (TextView) convertView
					.findViewById(R.id.tv_course_describe);

			convertView.setTag(holder);
		} else {

			holder = (courseHolder) convertView.getTag();
		}

		// An empty or null image URI shows ic_launcher, and images are cached in memory and on
		// disk so rows scrolled back into view can be served from cache.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_launcher).cacheInMemory(true)
				.cacheOnDisc(true).build();
		// ImageLoader.getInstance() must already be configured before the first row is bound; the
		// request is tied to the ImageView, so a recycled row shows its new position's image.
		ImageLoader.getInstance().displayImage(
				courseArray.get(position).strTitleImage, holder.ivCourseImage,
				options);
		holder.tvTitle.setText(courseArray.get(position).strTitle);

		return convertView;
	}

	/**
	 * Caches a row's image, title and description views so getView can skip findViewById on reuse.
	 */
	public static class courseHolder {
		ImageView ivCourseImage;
		TextView tvTitle;
		TextView tvCourseDescribe;
	}

}
