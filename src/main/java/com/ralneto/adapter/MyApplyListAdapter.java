/*
 * Adapts a list of applications, showing the applicant name, start time, end time and current
 * state on each row. The list starts empty, so getCount is 0 until setData supplies data. A loaded
 * flag is switched by loaded() and loading() and reported by isLoaded() for callers; getView does
 * not consult it.
 */
package com.ralneto.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralneto.R;
import com.ralneto.entity.Apply;

import java.util.Collections;
import java.util.List;

/**
 * 申请列表的适配器
 * 
 */
public class MyApplyListAdapter extends BaseAdapter {

	/** 数据项列表 */
	private List<Apply> listItems = Collections.emptyList();

	/**
	 * Starts false; only loaded() and loading() change it.
	 */
	private boolean isLoaded = false;

	/** 视图容器 */

	private LayoutInflater mContainer;


	public MyApplyListAdapter(Context context) {

		mContainer = LayoutInflater.from(context);
	}

	public void loaded() {
		isLoaded = true;
	}

	public void loading() {
		isLoaded = false;
	}

	public boolean isLoaded() {
		return isLoaded;
	}

	/**
	 * Replaces the reference without notifying observers, so callers must call
	 * notifyDataSetChanged for the list to redraw; passing null makes getCount throw a
	 * NullPointerException.
	 */
	public void setData(List<Apply> data) {
		listItems = data;
	}

	/**
	 * 自定义控件集合
	 */
	static class ViewHolder {

		public TextView shenqingren;

		public TextView beginTime;

		public TextView endTime;

		public TextView state;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The four text views are found once per new row and cached in the tag.
		if (convertView == null) {

			convertView = mContainer.inflate(R.layout.listitem_apply,
					null);
			holder = new ViewHolder();
			holder.shenqingren = (TextView) convertView.findViewById(R.id.shenqingren);
			holder.beginTime = (TextView) convertView.findViewById(R.id.beginTime);
			holder.endTime = (TextView) convertView.findViewById(R.id.endTime);
			holder.state = (TextView) convertView.findViewById(R.id.state);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 设置文字
		Apply apply = listItems.get(position);
		
		// Each value comes straight from the Apply at this position with no formatting.
		holder.shenqingren.setText(apply.getUserName1());
		holder.beginTime.setText(apply.getStartTime());
		holder.endTime.setText(apply.getEndTime());
		holder.state.setText(apply.getStateNow());

		return convertView;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Apply getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so click callbacks receive the same id for all rows and only the
		// position tells them apart.
		return 0;
	}

}
