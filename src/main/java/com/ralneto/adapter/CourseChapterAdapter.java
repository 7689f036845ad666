/*
 * Shows a course's chapters as list rows, each with the chapter title above a nested ListSrollView
 * of its sections, supplied by SectionsAdapter. Tapping a section starts VedioActivity and passes
 * the entry at the same index in that chapter's strShipinUrlArray as "vedioName". Rows are
 * recycled through a holder kept in the view tag, while the section adapter and click listener are
 * rebuilt on every bind so a reused row always reflects its current chapter.
 */
package com.ralneto.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ralneto.R;
import com.ralneto.activity.VedioActivity;
import com.ralneto.entity.CourseChapterInfo;
import com.ralneto.view.ListSrollView;

import java.util.List;

/**
 * 显示课程的章节和每节的小节列表
 *
 *
 */
public class CourseChapterAdapter extends BaseAdapter implements ListAdapter {

	private LayoutInflater inflater = null;
	/**
	 * Held by reference; getView and the section click listener both index into it by the outer
	 * row position.
	 */
	private List<CourseChapterInfo> courseChapterArray = null;
	public Context context;

	public CourseChapterAdapter(List<CourseChapterInfo> courseChapters,
			Context c) {
		context = c;
		inflater = LayoutInflater.from(c);
		this.courseChapterArray = courseChapters;
	}

	@Override
	public int getCount() {
		return courseChapterArray.size();
	}

	@Override
	public Object getItem(int position) {
		return courseChapterArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CourseChapterHolder holder = null;

		// The chapter title view and section list are looked up once per new row and cached in the
		// tag for reuse.
		if (convertView == null) {

			holder = new CourseChapterHolder();

			convertView = inflater.inflate(
					R.layout.custom_chapter_sections_item, null);
			holder.tvCourseChapter = (TextView) convertView
					.findViewById(R.id.tv_chapter);
			holder.lvSections = (ListSrollView) convertView
					.findViewById(R.id.lv_sections);
			convertView.setTag(holder);
		} else {

			holder = (CourseChapterHolder) convertView.getTag();
		}

		holder.tvCourseChapter.setText(courseChapterArray.get(position).strChapter);

		// If the layout lacks lv_sections, the row shows only the chapter title.
		if (holder.lvSections != null) {

			// Built anew per bind, so a recycled row lists the sections of the chapter now at this
			// position.
			SectionsAdapter adpt = new SectionsAdapter(courseChapterArray.get(position).strSectionArray,context);
			holder.lvSections.setAdapter(adpt);

			holder.lvSections.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View itemView,
						int sectionPosition, long id) {
					Intent i = new Intent();
					i.setClass(context,VedioActivity.class);
					// strSectionArray and strShipinUrlArray are read as parallel lists: tapping
					// the second section (sectionPosition 1) sends entry 1 of the URL list for
					// chapter position.
					i.putExtra("vedioName", courseChapterArray.get(position).strShipinUrlArray.get(sectionPosition));
					context.startActivity(i);
				}
			});
		}

		return convertView;
	}

	public static class CourseChapterHolder {
		TextView tvCourseChapter;
		ListSrollView lvSections;
	}


}
