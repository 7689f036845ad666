/*
 * Shows a fixed three-row menu of application kinds, each with its own icon, and opens MyApplyList
 * for the tapped row. initData fills contentList and iconList as parallel lists, so index i gives
 * both the label and the drawable for a row, and MyListAdapter reads them by position. Each row
 * passes a different "type" extra: QingJia, GongXiu or ChuFang.
 */
package com.ralneto.activity.checkworkdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralneto.R;

import java.util.ArrayList;
import java.util.List;

public class MyApply extends Activity {

    private ListView lvContent;
    private ImageView ivBack;
    /**
     * Row labels; this list's size is the row count, and each entry must line up with the same
     * index in iconList.
     */
    List<String> contentList = new ArrayList<String>();
    List<Integer> iconList = new ArrayList<Integer>();
    private TextView mainTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_check_work);
        // initView must come before backClick and initData, since both use views it looks up.
        initView();
        backClick();
        initData();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        lvContent = (ListView) findViewById(R.id.lv_content);
        mainTitle = (TextView) findViewById(R.id.mianTitle);
        mainTitle.setText("我的申请");
    }

    private void initData() {
        contentList.add("请假申请");
        contentList.add("公休申请");
        contentList.add("出访申请");
        // Icons are added in the same order as the labels above; adding a row means adding to both
        // lists at the same index.
        iconList.add(R.drawable.apply2);
        iconList.add(R.drawable.apply3);
        iconList.add(R.drawable.apply4);
        lvContent.setAdapter(new MyListAdapter(getApplicationContext()));
        lvContent.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions follow the order of contentList: 0, 1 and 2 open the list for the
                // matching type, and any other position does nothing.
                switch (position) {
                    case 0:
                        Intent intent = new Intent(MyApply.this, MyApplyList.class);
                        intent.putExtra("type", "QingJia");
                        Log.e("type", "QingJia");
                        startActivity(intent);
                        break;
                    case 1:
                        Intent intent1 = new Intent(MyApply.this, MyApplyList.class);
                        intent1.putExtra("type", "GongXiu");
                        Log.e("type", "GongXiu");
                        startActivity(intent1);
                        break;
                    case 2:
                        Intent intent11 = new Intent(MyApply.this, MyApplyList.class);
                        intent11.putExtra("type", "ChuFang");
                        Log.e("type", "ChuFang");
                        startActivity(intent11);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    private void backClick() {
        ivBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * getCount follows contentList, getItem returns the icon resource ID at that index rather than
     * the label, and getItemId is always 0.
     */
    public class MyListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public MyListAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return contentList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return iconList.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused; the holder is
            // only used to set the icon, label and arrow, and is not stored as a tag.
            ViewHolder holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.check_work_list_item, null);
            holder.rlItem = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tvItem = (TextView) convertView.findViewById(R.id.tv_item);
            holder.ivDetail = (ImageView) convertView.findViewById(R.id.iv_detail);
            holder.ivIcon.setImageResource(iconList.get(position));
            holder.tvItem.setText(contentList.get(position));
            holder.ivDetail.setImageResource(R.drawable.next);
            return convertView;
        }

    }

    /**
     * Holds the views of a single row while MyListAdapter.getView fills it.
     */
    public final class ViewHolder {
        RelativeLayout rlItem;
        ImageView ivIcon;
        TextView tvItem;
        ImageView ivDetail;

    }
}
