/*
 * Shows OA messages in a list through OaMsgListAdapter, backed by a list that starts empty and
 * that nothing in this class adds to.
 */
package com.ralneto.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralneto.R;
import com.ralneto.activity.OAActivity;
import com.ralneto.adapter.OaMsgListAdapter;
import com.ralneto.entity.Message;

import java.util.ArrayList;
import java.util.List;

public class OAMessageFragment extends Fragment{
	private View mView;
	private OAActivity baseActivity;
	private ListView lv;
	private List<Message> list = new ArrayList<Message>();
	private OaMsgListAdapter adapter;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be an OAActivity, because this cast fails otherwise, and the activity is
		// passed to the adapter.
		baseActivity = (OAActivity) getActivity();
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.fragment_oa_msg, null, false);
		initView(mView);
		return mView;
	}
	
	private void initView(View v) {
		lv = (ListView) v.findViewById(R.id.oa_msg_list);
		adapter = new OaMsgListAdapter(list, baseActivity);
		lv.setAdapter(adapter);
	}
	
}
