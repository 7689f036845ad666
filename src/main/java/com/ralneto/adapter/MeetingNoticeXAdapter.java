/*
 * Lists meeting notices, each row showing the notice title above the names returned by
 * getToUserName. Rows are recycled through a private ViewHolder kept in the view tag.
 */
package com.ralneto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralneto.R;
import com.ralneto.entity.MeetingNotice;

import java.util.List;

public class MeetingNoticeXAdapter extends BaseAdapter {
	 private Context context;
	 /**
	  * Held by reference; getCount and getView read its current contents.
	  */
	 private List<MeetingNotice> notices;

	public MeetingNoticeXAdapter(Context context,List<MeetingNotice> notices) {
	 this.context = context;
	 this.notices=notices;
	}

	@Override
	public int getCount() {
	 return notices.size();
	}

	@Override
	public Object getItem(int position) {
	 return notices.get(position);
	}

	/**
	 * The row position itself serves as the item id.
	 */
	@Override
	public long getItemId(int id) {
	 return id;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	ViewHolder holder;
	 if (convertView == null) {
	  // Inflated with no parent, so layout parameters declared on the row layout's root are not
	  // applied by the inflater.
	  convertView = View.inflate(context, R.layout.meeting_notice_item, null);
	  holder = new ViewHolder();
	  holder.meetingThemeTV = (TextView) convertView.findViewById(R.id.meetingThemeTV);
	  holder.meetingStuffs = (TextView) convertView.findViewById(R.id.meetingStuffs);
	  convertView.setTag(holder);
	 } else {
	  holder = (ViewHolder) convertView.getTag();
	 }
	 holder.meetingThemeTV.setText(notices.get(position).getTitle());
	 // The second text view shows the recipient names of the notice.
	 holder.meetingStuffs.setText(notices.get(position).getToUserName());
	 return convertView;
	}
	
	/**
	 * Caches the two text views of a row.
	 */
	private class ViewHolder {
	public TextView meetingThemeTV,meetingStuffs;
	}
}
