/*
 * Shows each project type as a checkbox and keeps the set of checked type IDs. After every change
 * it writes that set to DasongardApp as an ascending, comma-separated string. The constructor
 * resets the shared string to empty, so a new adapter and the app state both start with nothing
 * chosen.
 */
package com.ralneto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ralneto.entity.ProjectTypeInfo;
import com.ralneto.utils.DasongardApp;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * 项目类别的复选框，选中的类别ID以逗号分隔保存到 DasongardApp
 */
public class ProjectTypeAdapter extends BaseAdapter {
	private ArrayList<ProjectTypeInfo> typeList;
	private Context context;
	/**
	 * TreeSet keeps the IDs sorted and unique. Ticking 7 and then 3 gives "3,7", and adding an ID
	 * that is already present changes nothing.
	 */
	private TreeSet<Integer> checkedTypes = new TreeSet<Integer>();

	public ProjectTypeAdapter(ArrayList<ProjectTypeInfo> types, Context c) {
		typeList = types;
		context = c;
		DasongardApp.getInstance().setProjectTypes("");
	}

	@Override
	public int getCount() {
		return typeList.size();
	}

	@Override
	public Object getItem(int position) {
		return typeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ProjectTypeInfo info = typeList.get(position);
		// Builds a fresh CheckBox on each call and ignores convertView, so no listener from
		// another row is attached. The checked state comes from checkedTypes, so a row keeps its
		// state when it scrolls back into view.
		CheckBox cb = new CheckBox(context);
		cb.setText(info.projectName);
		cb.setChecked(checkedTypes.contains(info.projectType));
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					checkedTypes.add(info.projectType);
				} else {
					checkedTypes.remove(info.projectType);
				}
				// Rebuilds the whole string from the set on each change. The comma is skipped only
				// before the first ID, and an empty set gives "".
				StringBuilder types = new StringBuilder();
				for (Integer type : checkedTypes) {
					types.append(types.length() == 0 ? "" : ",").append(type);
				}
				DasongardApp.getInstance().setProjectTypes(types.toString());
			}
		});
		return cb;
	}
}
