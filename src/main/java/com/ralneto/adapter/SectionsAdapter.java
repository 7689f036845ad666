/*
 * Lists section names as padded TextViews, one row per string in the given list; the item ID is
 * simply the position.
 */
package com.ralneto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 一章中各小节的名称
 */
public class SectionsAdapter extends BaseAdapter {
	private ArrayList<String> sectionArray;
	private Context context;

	public SectionsAdapter(ArrayList<String> sections, Context c) {
		context = c;
		sectionArray = sections;
	}

	@Override
	public int getCount() {
		return sectionArray.size();
	}

	@Override
	public Object getItem(int position) {
		return sectionArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused and only gets new text, so the padding (40 px left, 20 px on
		// the other sides) is set once when the row is created. This assumes any convertView given
		// back is a TextView made here.
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			tv.setPadding(40, 20, 20, 20);
		}
		tv.setText(sectionArray.get(position));
		return tv;
	}
}
