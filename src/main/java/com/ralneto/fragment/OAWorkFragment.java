/*
 * Shows a grid of eleven function tiles, each an icon with a label, and opens a matching activity
 * when a tile is tapped. onCreate caches the host as OAActivity. onCreateView inflates the layout,
 * and initView binds a GridAdapter to the grid and registers this fragment as its click listener.
 * GridAdapter builds its tiles by pairing the icons and strings arrays index by index. onItemClick
 * maps the tapped position to an activity, so the array order and the switch cases must stay
 * aligned.
 */
package com.ralneto.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralneto.R;
import com.ralneto.activity.CheckWorkActivity;
import com.ralneto.activity.GongZiBiaoActivity;
import com.ralneto.activity.JiFenGuanLiActivity;
import com.ralneto.activity.KeHuGuanLiActivity;
import com.ralneto.activity.LiuChengShenPiActivity;
import com.ralneto.activity.MeetingNoticeActivity;
import com.ralneto.activity.MuiltMsgActivity;
import com.ralneto.activity.OAActivity;
import com.ralneto.activity.StockControlActivity;
import com.ralneto.activity.SuSheGuanLiActivity;
import com.ralneto.activity.YuanGongZiLiaoActivity;
import com.ralneto.wang.taskasignment.TaskDistributActivity;

import java.util.ArrayList;
import java.util.List;

public class OAWorkFragment extends Fragment implements AdapterView.OnItemClickListener {
	private GridView gridView;
	private View mView;
	private OAActivity baseActivity;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws ClassCastException unless the host is an OAActivity; this reference
		// serves both as the adapter's context and as the launcher for every activity.
		baseActivity = (OAActivity) getActivity();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with a null parent, so the container passed in is not used; the root is kept in
		// mView and wired by initView.
		mView = inflater.inflate(R.layout.fragment_oa_work, null, false);
		initView(mView);
		return mView;
	}

	private void initView(View v) {
		gridView = (GridView) v.findViewById(R.id.squareGrid);
		// onCreate runs before onCreateView, so baseActivity is already set when the adapter
		// receives it as context.
		gridView.setAdapter(new GridAdapter(baseActivity));
		gridView.setOnItemClickListener(this);
	}

	public class GridAdapter extends BaseAdapter {
		/**
		 * One tile: a drawable resource id paired with a string resource id.
		 */
		public  class Item {
			public int iconId;
			public int stringId;
		}
		private List<Item> mItems = new ArrayList<Item>();
		private Context mContext;
		/**
		 * Parallel arrays: entry i of icons and entry i of strings describe the same tile, and i
		 * is also the position handled in onItemClick.
		 */
		public int[] icons = { R.drawable.stuff_info,
				R.drawable.domitory_management, R.drawable.salary_table,
				R.drawable.check_attendance, R.drawable.stock_control,
				R.drawable.process_approval, R.drawable.task_distribution ,
				R.drawable.customer_management,R.drawable.integral_management,
				R.drawable.meeting_notice,R.drawable.multi_message};

		public int[] strings = { R.string.stuff_info,
				R.string.domitory_management, R.string.salary_table,
				R.string.check_attendance, R.string.stock_control,
				R.string.process_approval, R.string.task_distribution,
				R.string.customer_management,R.string.integral_management,
				R.string.meeting_notice,R.string.multi_message};

		public GridAdapter(Context context) {
			// The loop is bounded by icons.length, so strings needs at least as many entries or
			// strings[i] throws; with 11 in each, 11 items are built.
			for (int i = 0; i < icons.length; i++) {
				Item item = new Item();
				item.iconId = icons[i];
				item.stringId = strings[i];
				mItems.add(item);
			}
			mContext = context;
		}

		public int getCount() {
			return mItems.size();
		}

		public Object getItem(int position) {
			return mItems.get(position);
		}

		public long getItemId(int position) {
			// The position doubles as the id because the list is fixed after construction.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled cell passed in by the grid is reused; only a null convertView inflates a
			// new oa_grid_item.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.oa_grid_item, null);
			}

			ImageView image = (ImageView) convertView
					.findViewById(R.id.gridItemIcon);
			TextView text = (TextView) convertView
					.findViewById(R.id.gridItemText);

			// Icon and text are set on every call, so a recycled cell never keeps the previous
			// tile's content.
			Item item = (Item) getItem(position);
			image.setImageResource(item.iconId);
			text.setText(item.stringId);

			return convertView;
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Each position opens the activity for the same index in the arrays, for example position
		// 6 (task_distribution) opens TaskDistributActivity. A position outside 0–10 does nothing.
		switch (position) {
		case 0:
			baseActivity.startActivity(new Intent(baseActivity,
					YuanGongZiLiaoActivity.class));
			break;
		case 1:
			baseActivity.startActivity(new Intent(baseActivity,
					SuSheGuanLiActivity.class));
			break;
		case 2:
			baseActivity.startActivity(new Intent(baseActivity,
					GongZiBiaoActivity.class));
			break;
		case 3:
			baseActivity.startActivity(new Intent(baseActivity,
					CheckWorkActivity.class));
			break;
		case 4:
			baseActivity.startActivity(new Intent(baseActivity,
					StockControlActivity.class));
			break;
		case 5:
			baseActivity.startActivity(new Intent(baseActivity,
					LiuChengShenPiActivity.class));
			break;
		case 6:
			baseActivity.startActivity(new Intent(baseActivity,
					TaskDistributActivity.class));
			break;
		case 7:
			baseActivity.startActivity(new Intent(baseActivity,
					KeHuGuanLiActivity.class));
			break;
		case 8:
			baseActivity.startActivity(new Intent(baseActivity,
					JiFenGuanLiActivity.class));
			break;
		case 9:
			baseActivity.startActivity(new Intent(baseActivity,
					MeetingNoticeActivity.class));			
			break;
		case 10:
			baseActivity.startActivity(new Intent(baseActivity,
					MuiltMsgActivity.class));			
			break;
		}
	}
}
