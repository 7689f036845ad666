/*
 * Shows the current user's applications of one kind, a page at a time, in an XListView.
 * getApplyList requests page pageIndex with 20 items for the user and the "type" extra, appends
 * the parsed Apply objects to applieList, and reports the outcome to netHandler as a message code.
 * netHandler shows toasts for errors, advances pageIndex after a non-empty page and stops the
 * list's loading indicators. Pull-to-refresh is turned off and load-more is on, so paging is
 * driven by onLoadMore; tapping a row opens MyApplyContent with that application's fields.
 */
package com.ralneto.activity.checkworkdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralneto.R;
import com.ralneto.entity.Apply;
import com.ralneto.utils.DasongardApp;
import com.ralneto.utils.GsonUtils;
import com.ralneto.utils.WebUtils;
import com.ralneto.view.XListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplyList extends Activity implements XListView.IXListViewListener, OnItemClickListener {
    private XListView listView;
    private TextView sToolBarAdd;
    /**
     * Next page to request, starting at 1; raised only by netHandler code 5 and reset by
     * onRefresh.
     */
    private int pageIndex = 1;
    /**
     * Backing list for XAdapter; pages are appended in the order they arrive.
     */
    private List<Apply> applieList = new ArrayList<>();
    private XAdapter xAdapter = null;
    private DasongardApp app;
    private ImageView sToolBarBack; // 返回键
    String type;
    private TextView mainTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_apply_list);
        app = DasongardApp.getInstance();
        type = this.getIntent().getStringExtra("type");
        // The request is only queued here, so its listener runs after onCreate returns and
        // initView has created xAdapter, which the listener uses.
        getApplyList(netHandler);
        initView();
    }

    private void initView() {
        mainTitle = (TextView) findViewById(R.id.mainTitle);
        // Any type other than QingJia and GongXiu, including ChuFang from MyApply, gets the third
        // title.
        if (type.equals("QingJia")) {
            mainTitle.setText("请假申请");

        } else if (type.equals("GongXiu")) {
            mainTitle.setText("公休申请");
        } else {
            mainTitle.setText("出访申请");
        }
        sToolBarBack = (ImageView) findViewById(R.id.iv_back);
        listView = (XListView) findViewById(R.id.listview);
        xAdapter = new XAdapter();
        // With pull refresh off and load-more on, new pages come from onLoadMore.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setAdapter(xAdapter);
        listView.setOnItemClickListener(this);
        sToolBarBack.setOnClickListener(new OnClickListener() {// 返回键

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void getApplyList(final Handler handler) {
        // The same URL is built twice, once for the print and once for the request, from the user
        // ID, type, page size 20 and pageIndex.
        System.out.println("我的申请：："+WebUtils.getPostList(DasongardApp.getOaUser().getId(),type, 20, pageIndex));
        JsonObjectRequest jObjRequest = new JsonObjectRequest(Request.Method.GET,
                WebUtils.getPostList(DasongardApp.getOaUser().getId(),type, 20, pageIndex), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Items are appended to applieList here, and the adapter is
                            // told at once, before any layout pass can see the new count.
                            if (response.getBoolean("status")) {
                                Log.e("result", response.toString() + "");
                                // The "result" value is read as a string and parsed by GsonUtils
                                // into a list of Apply; if the key is missing, getString throws
                                // JSONException and code 2 is sent.
                                List<Apply> pubInfos = GsonUtils.fromJson(response.getString("result"),
                                    new TypeToken<List<Apply>>() {
                                    }.getType());
                                Log.e("LIST", pubInfos.toString());
                                applieList.addAll(pubInfos);
                                xAdapter.notifyDataSetChanged();
                                // An empty page sends code 1, which only ends the
                                // loading. pageIndex stays the same, so the next
                                // load-more asks for that page again.
                                if (pubInfos.size() == 0) {
                                    Message msg = Message.obtain();
                                    msg.obj = null;
                                    msg.what = 1;
                                    handler.sendMessage(msg);
                                } else {
                                    handler.sendEmptyMessage(5);
                                }
                            } else {
                                Message msg = Message.obtain();
                                msg.what = 4;
                                // The error must be a JSON object here; if "message" is a plain
                                // string, getJSONObject throws and code 2 is sent instead of 4.
                                msg.obj = response.getJSONObject("message").toString();
                                handler.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            Log.e("e", e.toString());
                            handler.sendEmptyMessage(2);
                        }
                    }
                }, new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley failure, timeouts included, maps to code 3.
                        handler.sendEmptyMessage(3);
                    }
                });
        app.getRequestQueue().add(jObjRequest);
    }

    @Override
    public void onRefresh() {
        // Resets to the first page and empties the list before asking again; the adapter is only
        // told when the new page arrives.
        pageIndex = 1;
        applieList.clear();
        getApplyList(netHandler);
    }

    @Override
    public void onLoadMore() {
        getApplyList(netHandler);
    }

    /**
     * Stops both indicators whichever one is running, so every handled outcome can call it the
     * same way.
     */
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    private Handler netHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Codes sent by getApplyList: 1 empty page, 2 bad JSON, 3 network error, 4 server
            // message in obj, 5 page loaded.
            switch (msg.what) {
                case 1:
                    onLoad();
                    break;
                case 2:
                    Toast.makeText(getApplicationContext(), R.string.jsonError, Toast.LENGTH_SHORT).show();
                    onLoad();
                    break;
                case 3:
                    Toast.makeText(getApplicationContext(), R.string.netError, Toast.LENGTH_SHORT).show();
                    onLoad();
                    break;
                case 4:
                    String errorMsg = (String) msg.obj;
                    Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
                    onLoad();
                    break;

                // The page number advances only here, after a page with items: starting from 1,
                // the next onLoadMore asks for page 2.
                case 5:
                    xAdapter.notifyDataSetChanged();
                    ++pageIndex;
                    onLoad();
                    break;
                // getApplyList does not send this code; an arg1 of 1 shows sToolBarAdd and any
                // other value hides it.
                case 6:
                    int status = msg.arg1;
                    sToolBarAdd.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
                    break;

            }
        };
    };

    private class XAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return applieList.size();
        }

        @Override
        public Object getItem(int position) {
            return applieList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and then recycled: the ViewHolder is stored as the view's tag
            // and read back when convertView is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(MyApplyList.this, R.layout.listitem_apply, null);
                holder.shenqingren = (TextView) convertView.findViewById(R.id.shenqingren);
                holder.startTime = (TextView) convertView.findViewById(R.id.beginTime);
                holder.endTime = (TextView) convertView.findViewById(R.id.endTime);
                holder.state = (TextView) convertView.findViewById(R.id.state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every reused row is overwritten with the fields of the Apply at this position, so no
            // text from its earlier item remains.
            holder.startTime.setText(applieList.get(position).getStartTime());
            holder.endTime.setText(applieList.get(position).getEndTime());
            holder.state.setText(applieList.get(position).getStateNow());
            holder.shenqingren.setText(applieList.get(position).getUserName1());
            return convertView;
        }

        class ViewHolder {
            TextView shenqingren;
            TextView startTime;
            TextView endTime;
            TextView state;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
        // position is reduced by one before indexing applieList, so the row at position 1 opens
        // the first Apply; the extras carry the reason, approver name and times that
        // MyApplyContent reads.
        Intent intent = new Intent(MyApplyList.this, MyApplyContent.class);
        intent.putExtra("id", applieList.get(position - 1).getId());
        intent.putExtra("shenqingcaurse", applieList.get(position-1).getBackInfo());
        intent.putExtra("shenpiren", applieList.get(position-1).getShenPiRenName());
        intent.putExtra("startTime", applieList.get(position-1).getStartTime());
        intent.putExtra("endTime", applieList.get(position-1).getEndTime());
        startActivity(intent);
    }
}
