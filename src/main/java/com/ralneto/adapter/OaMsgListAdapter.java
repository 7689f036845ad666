/*
 * Backs a message list whose rows are inflated from item_msg_list and carry cached name, content
 * and date views in a holder. The row count is always 3, whatever the size of the list given to
 * the constructor. getView fills no text, so each row shows its layout's own content.
 */
package com.ralneto.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralneto.R;
import com.ralneto.activity.OAActivity;
import com.ralneto.entity.Message;

import java.util.List;

public class OaMsgListAdapter extends BaseAdapter {
	private List<Message> list;
	private OAActivity baseActivity;
	private LayoutInflater inflater;

	public OaMsgListAdapter(List<Message> list, OAActivity baseActivity) {
		this.list = list;
		this.baseActivity = baseActivity;
		inflater = baseActivity.getLayoutInflater();
	}

	@Override
	public int getCount() {
		// Always 3 rows; getItem(2) then needs a list with at least 3 entries or it throws
		// IndexOutOfBoundsException.
		return 3;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its three text views cached in the tag; none are written here.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_msg_list, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView
					.findViewById(R.id.item_msg_name);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.item_msg_content);
			holder.tvDate = (TextView) convertView
					.findViewById(R.id.item_msg_date);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		return convertView;
	}

	/**
	 * Caches a row's name, content and date views.
	 */
	static class ViewHolder {
		TextView tvName, tvContent, tvDate;
	}
}
