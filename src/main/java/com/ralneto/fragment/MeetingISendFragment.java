/*
 * Lists the meetings the signed-in OA user has sent, ten per page, in a pull-to-refresh list, and
 * opens a meeting's details on tap. get() asks the server for page pageIndex. Its Volley callback
 * turns each JSON row into a MeetingNotice and posts it to volleyHandler, which appends rows to
 * iSends, then redraws the list, advances pageIndex and stops the spinners. onRefresh resets to
 * page 1 and empties iSends before fetching, while onLoadMore fetches whatever page pageIndex now
 * holds. The adapter, the click handler and volleyHandler share iSends, and all of them touch it
 * on the main thread.
 */
package com.ralneto.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralneto.R;
import com.ralneto.activity.MeetingDetailsActivity;
import com.ralneto.entity.MeetingNotice;
import com.ralneto.utils.DasongardApp;
import com.ralneto.utils.WebUtils;
import com.ralneto.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: MeetingISendFragment
 * @Description:我发起的会议的用户界面
 * 
 */
public class MeetingISendFragment extends Fragment implements XListView.IXListViewListener ,AdapterView.OnItemClickListener{
	private XListView xListView;
	private MeetingNoticeXAdapter xAdapter;
	/**
	 * Rows from every loaded page, in arrival order. The adapter reads this list directly, so
	 * changes show only after notifyDataSetChanged.
	 */
	private List<MeetingNotice> iSends = new ArrayList<MeetingNotice>();
	/**
	 * Next page to request, starting at 1. It rises only when a page succeeds, so after pages 1
	 * and 2 load it holds 3, and a failed page is asked for again on the next load-more.
	 */
	private int pageIndex = 1;
	private DasongardApp app;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.x_list_view, container, false);
		app=(DasongardApp) getActivity().getApplication();
		initView(rootView);
		get(volleyHandler);
		return rootView;
	}
	
	/**
	 * 初始化UI
	 * @param rootView
	 */
	private void initView(View rootView) {
		xListView=(XListView) rootView.findViewById(R.id.xListView);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);
		xAdapter=new MeetingNoticeXAdapter();
		xListView.setAdapter(xAdapter);
		xListView.setOnItemClickListener(this);
	}
	/**
	 * 下拉刷新 
	 */
	@Override
	public void onRefresh() {
		// Clearing and redrawing before the fetch empties the list at once, so old rows never mix
		// with the fresh page 1.
		pageIndex = 1;
		iSends.clear();
		xAdapter.notifyDataSetChanged();
		get(volleyHandler);
	}
	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		get(volleyHandler);
	}
	
	/**
	 * Stops both the refresh and the load-more indicators, whichever one started the fetch, so
	 * every outcome of get() ends here.
	 */
	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
	}

	/**
	 * xlistView的Item列表点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), MeetingDetailsActivity.class);
		// Clicked positions run one ahead of iSends, so row position 1 shows iSends index 0. The
		// MeetingNotice is passed under the "Meeting" extra.
		intent.putExtra("Meeting", iSends.get(position - 1));
		startActivity(intent);
	}


	/**
	 * X Listview适配器
	 */
	class MeetingNoticeXAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return iSends.size();
		}
		@Override
		public Object getItem(int position) {
			return iSends.get(position);
		}
		@Override
		public long getItemId(int id) {
			// The row id is just the position.
			return id;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Reuses a recycled row and its cached holder, so findViewById runs only when a row is
			// first inflated.
			if (convertView == null) {
				convertView = View.inflate(getActivity(),
						R.layout.meeting_notice_item, null);
				holder = new ViewHolder();
				holder.meetingThemeTV = (TextView) convertView
						.findViewById(R.id.meetingThemeTV);
				holder.meetingStuffs = (TextView) convertView
						.findViewById(R.id.meetingStuffs);
				holder.peopleSysTV = (TextView) convertView
						.findViewById(R.id.peopleSysTV);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.meetingThemeTV.setText(iSends.get(position).getTitle());
			holder.meetingStuffs.setText(iSends.get(position).getToUserName());
			holder.peopleSysTV.setText("接收人：");
			return convertView;
		}

		private class ViewHolder {
			public TextView peopleSysTV;
			public TextView meetingStuffs;
			public TextView meetingThemeTV;
		}
	}
	
	/**
	 * Message codes: 1 adds one parsed meeting, 2 ends a page, 3 reports a JSON error, 4 a
	 * network error and 5 the server's message. All are queued on the same looper, so every 1 of
	 * a page is handled before its 2 redraws the list.
	 */
	private Handler volleyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				MeetingNotice mn = (MeetingNotice) msg.obj;
				iSends.add(mn);
				break;
			case 2:
				xAdapter.notifyDataSetChanged();
				// pageIndex advances only here, after the rows of this page are already in iSends.
				pageIndex++;
				onLoad();
				break;
			case 3:
				Toast.makeText(getActivity(), "解析JSON错误", Toast.LENGTH_LONG).show();
				onLoad();
				break;
			case 4:
				Toast.makeText(getActivity(), "网络有误", Toast.LENGTH_LONG).show();
				onLoad();
				break;
			case 5:
				Toast.makeText(getActivity(), (String) msg.obj, Toast.LENGTH_LONG).show();
				onLoad();
				break;
			}
		}
	};

	private void get(final Handler volleyHandler) {
		// Requires a signed-in OA user, because getOaUser() is used without a null check.
		int postId = DasongardApp.getOaUser().getId();
		// Builds the request URL from the user's id, a page size of 10 and the current pageIndex.
		JsonObjectRequest jor = new JsonObjectRequest(
				Method.GET, 
				WebUtils.getSendedMeetingList(String.valueOf(postId),
				10, pageIndex), 
				null, 
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.e("e", response.toString());
						try {
							boolean status = response.getBoolean("status");
							// Only a true status adds rows and advances pageIndex. A false status
							// shows the server's message.
							if (status) {
								JSONArray array = response.getJSONArray("result");
								// Each row becomes its own message instead of being added here, so
								// the list changes only inside volleyHandler.
								for (int i = 0; i < array.length(); i++) {
									MeetingNotice mn = new MeetingNotice(
											array.getJSONObject(i));
									Message msg = Message.obtain();
									msg.what = 1;
									msg.obj = mn;
									volleyHandler.sendMessage(msg);
								}
								// Sent after the rows, so it is handled after all of them. An
								// empty result still advances pageIndex.
								volleyHandler.sendEmptyMessage(2);
							} else {
								Message msg = Message.obtain();
								msg.what = 5;
								msg.obj = response.getString("message");
								volleyHandler.sendMessage(msg);
							}
						} catch (JSONException e) {
							// If parsing fails partway through the array, the rows already queued
							// for this page are dropped, and pageIndex does not advance.
							volleyHandler.removeMessages(1);
							volleyHandler.sendEmptyMessage(3);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Any network or HTTP failure shows a toast and stops the spinners, and
						// pageIndex stays the same.
						volleyHandler.sendEmptyMessage(4);
					}
				}
			);
		// Volley runs the request off the main thread and delivers its callbacks back on it.
		app.getRequestQueue().add(jor);

	}
}
