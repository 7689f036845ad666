/*
 * Backs an expandable friend list in which group rows show the group name and child rows show each
 * friend's name. The constructor builds mps, which holds one map per group from child index to a
 * false flag, sized to the groups and friends present at construction. Child rows are recycled
 * through a ViewHolder kept in the view tag, while group rows are reused without a holder and look
 * up their text view on every bind.
 */
package com.ralneto.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ralneto.R;
import com.ralneto.activity.OAActivity;
import com.ralneto.entity.Friend;
import com.ralneto.entity.GroupFriend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OaFriendExplvAdapter extends BaseExpandableListAdapter {
	private List<GroupFriend> grouplist;
	/**
	 * For groups holding 2 and 3 friends this becomes
	 * [{0:false,1:false},{0:false,1:false,2:false}]; it is filled only in the constructor.
	 */
	private List<Map<Integer, Boolean>> mps = new ArrayList<Map<Integer, Boolean>>();
	private OAActivity activity;
	private LayoutInflater fatherInflater;
	private LayoutInflater sonInflater;

	public OaFriendExplvAdapter(List<GroupFriend> grouplist, OAActivity activity) {
		this.grouplist = grouplist;
		this.activity = activity;
		// Both inflaters come from the same activity.
		fatherInflater = activity.getLayoutInflater();
		sonInflater = activity.getLayoutInflater();

		/* 初始化各子项的选择状态 */
		for (int i = 0; i < this.grouplist.size(); i++) {
			Map<Integer, Boolean> msp = new HashMap<Integer, Boolean>();
			// The constructor needs every group's friend list to be non-null, while
			// getChildrenCount tolerates null.
			for (int j = 0; j < this.grouplist.get(i).getList().size(); j++) {
				msp.put(j, false);
			}
			mps.add(msp);
		}
	}

	@Override
	public int getGroupCount() {
		return grouplist.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group with a null friend list reports 0 children.
		return grouplist.get(groupPosition).getList() != null ? grouplist.get(
				groupPosition).getList().size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return grouplist.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		GroupFriend gf = grouplist.get(groupPosition);
		return gf.getList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		GroupFriend gf = grouplist.get(groupPosition);
		// The child id is the friend's own id, not its position.
		return gf.getList().get(childPosition).getId();
	}

	@Override
	public boolean hasStableIds() {
		// Returning false tells the list view not to rely on ids staying the same across data
		// changes.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Group rows are reused, but their name view is found again on each call.
		if (convertView == null) {
			convertView = fatherInflater.inflate(R.layout.item_group_eplv, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.item_group_name);
		tv.setText(grouplist.get(groupPosition).getName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		GroupFriend gf = grouplist.get(groupPosition);
		Friend f = gf.getList().get(childPosition);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = sonInflater.inflate(R.layout.item_son_eplv, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.item_son_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvName.setText(f.getName());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child row can be selected, so child click events are delivered.
		return true;
	}
	// 存放子项名称控件的复用类
	private final class ViewHolder {
		TextView tvName;
	}
}
