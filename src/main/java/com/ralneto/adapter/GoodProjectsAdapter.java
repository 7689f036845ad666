/*
 * Lists projects one per row, filling the location, name and presentation text from each
 * GoodProjectInfo. Each new row caches eight child views in a GoodProjectHolder stored in the view
 * tag. Binding writes only the three text fields, so the icon, progress bar and three TxtTxtView
 * views keep their layout content on every row.
 */
package com.ralneto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralneto.R;
import com.ralneto.entity.GoodProjectInfo;
import com.ralneto.view.TxtTxtView;

import java.util.List;

/**
 * 动态显示优质项目的列表
 * 
 * 
 */
public class GoodProjectsAdapter extends BaseAdapter implements ListAdapter {

	private LayoutInflater inflater = null;
	/**
	 * Held by reference; getCount and getView read its current contents.
	 */
	private List<GoodProjectInfo> goodprojectArray = null;
	public Context context;

	public GoodProjectsAdapter(List<GoodProjectInfo> goodprojects, Context c) {
		context = c;
		inflater = LayoutInflater.from(c);
		this.goodprojectArray = goodprojects;
	}

	@Override
	public int getCount() {
		return goodprojectArray.size();
	}

	@Override
	public Object getItem(int position) {
		return goodprojectArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		GoodProjectHolder holder = null;

		// All eight child views are found once when a row is inflated; later binds of a recycled
		// row take them from the tag.
		if (convertView == null) {

			holder = new GoodProjectHolder();

			convertView = inflater.inflate(
					R.layout.good_project_item, null);
			holder.ivGoodProjectIcon = (ImageView) convertView
					.findViewById(R.id.iv_good_project_icon);
			holder.tvPositioning = (TextView) convertView
					.findViewById(R.id.tv_positioning);
			holder.tvGoodProjectName = (TextView) convertView
					.findViewById(R.id.tv_good_project_name);
			holder.tvGoodProjectPresentation = (TextView) convertView
					.findViewById(R.id.tv_good_project_presentation);
			// The progress bar and the three TxtTxtView views are cached here but not written by
			// getView.
			holder.pbGoodProject = (ProgressBar) convertView.findViewById(R.id.pb_good_project);
			holder.ttvArrived = (TxtTxtView) convertView.findViewById(R.id.tv_arrived);
			holder.ttvHasRaise = (TxtTxtView) convertView.findViewById(R.id.tv_has_raise);
			holder.ttvTimeRemaining = (TxtTxtView) convertView.findViewById(R.id.tv_time_remaining);

			convertView.setTag(holder);
		} else {

			holder = (GoodProjectHolder) convertView.getTag();
		}

		// For row 0 this puts item 0's strAddress in tv_positioning, its strLengName in the name
		// view and its strPresentation in the presentation view.
		holder.tvPositioning.setText(goodprojectArray.get(position).strAddress);
		holder.tvGoodProjectName.setText(goodprojectArray.get(position).strLengName);
		holder.tvGoodProjectPresentation.setText(goodprojectArray.get(position).strPresentation);

		return convertView;
	}

	/**
	 * Caches one row's icon, three text views, progress bar and three TxtTxtView views.
	 */
	public static class GoodProjectHolder {
		ImageView ivGoodProjectIcon;
		TextView tvPositioning;
		TextView tvGoodProjectName;
		TextView tvGoodProjectPresentation;
		ProgressBar pbGoodProject;
		TxtTxtView ttvArrived;
		TxtTxtView ttvHasRaise;
		TxtTxtView ttvTimeRemaining;
	}
}
