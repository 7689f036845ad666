/*
 * Shows OA contacts grouped under letter headings in an expandable list whose groups stay open.
 * onCreate fills grouplist with fixed sample data before onCreateView builds the adapter over that
 * same list, so the groups are ready when the view first draws.
 */
package com.ralneto.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.ralneto.R;
import com.ralneto.activity.OAActivity;
import com.ralneto.adapter.OaFriendExplvAdapter;
import com.ralneto.entity.Friend;
import com.ralneto.entity.GroupFriend;

import java.util.ArrayList;
import java.util.List;

public class OALinkmanFragment extends Fragment{
	private View mView;
	private OAActivity baseActivity;
	private OaFriendExplvAdapter adapter;
	private ExpandableListView eplv;
	private List<GroupFriend> grouplist = new ArrayList<GroupFriend>();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be an OAActivity, because any other host makes this cast throw.
		baseActivity = (OAActivity) getActivity();
		initData();
	}
	
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.fragment_oa_link, null, false);
		initView(mView);
		return mView;
	}
	
	private void initView(View v){
		eplv = (ExpandableListView) v.findViewById(R.id.eplv_link);
		adapter = new OaFriendExplvAdapter(grouplist, baseActivity);
		eplv.setAdapter(adapter);
		
		// With every group still collapsed, the flat count equals the group count, here 2. It is
		// read once before the loop because each expandGroup raises it.
		int groupCount = eplv.getCount();
		for(int i=0;i<groupCount;i++){
			eplv.expandGroup(i);//设置分组全部展开
		}
		
		eplv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Consuming group clicks stops users from collapsing a group.
				return true;//true表明本身处理了点击事件，false交给系统处理
			}
		});
		
		eplv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				adapter.notifyDataSetChanged();
				// Returning false leaves the child click to the list's default handling.
				return false;
			}
		});
	}

	private void initData(){
		List<Friend> list = new ArrayList<Friend>();
		// Builds two groups: "A" with ids 1 and 2, and "B" with ids 3 and 4.
		Friend f1 = new Friend(1, "Afric", null);
		Friend f2 = new Friend(2, "Apokdg", null);
		list.add(f1);
		list.add(f2);
		GroupFriend gf1 = new GroupFriend("A",list);
		
		List<Friend> list2 = new ArrayList<Friend>();
		Friend f3 = new Friend(3, "Bsodijf", null);
		Friend f4 = new Friend(4, "Bsdjf", null);
		list2.add(f3);
		list2.add(f4);
		GroupFriend gf2 = new GroupFriend("B",list2);
		
		grouplist.add(gf1);
		grouplist.add(gf2);
	}
}
