/*
 * Lets the user pick one person from a company user list and hands that choice back to the screen
 * that started it. onCreate wires the back image and calls getPersonList. The Volley GET callback
 * parses the JSON "result" array into pList with Gson and posts message 1 to handler. The handler
 * rebuilds the RadioGroup from whatever pList holds at that moment and installs a change listener.
 * A selection copies that person's ID and name into p, returns it under "person" with result code
 * 1, and finishes the activity.
 */
package com.ralneto.wang.taskasignment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralneto.R;
import com.ralneto.utils.CustomRequest;
import com.ralneto.utils.DasongardApp;
import com.ralneto.wang.entity.Person;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckPersonActivity extends ActionBarActivity {
    /**
     * Starts empty so the handler can loop over it even when no parse has replaced it. The radio
     * button ids are indexes into this list.
     */
    private List<Person> pList = new ArrayList<Person>();
    private ImageView iv_back;
    private RadioGroup group;
    /**
     * Created again on each selection; it carries only the ID and name back to the caller.
     */
    private Person p ;
    private RequestQueue queue;
    private DasongardApp app;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests go through the queue shared by the app singleton, not a queue owned by this
        // activity.
        queue = DasongardApp.getInstance().getRequestQueue();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_check_person);
        app = DasongardApp.getInstance();
        group = (RadioGroup) findViewById(R.id.personList);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getPersonList();
    }

    private void getPersonList(){
        // The company filter is the current user's MenDianId, appended to the query string
        // unencoded.
        CustomRequest request = new CustomRequest(Request.Method.GET, "http://203.0.113.10:8082/api/Task/GetUserList?companyID=" + DasongardApp.getOaUser().getMenDianId(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // pList is replaced only when "status" is exactly the string "true". Otherwise
                    // it keeps its earlier contents, which are empty on the first load.
                    if (json.getString("status").equals("true")) {

                        Gson gs = new Gson();
                        JSONArray array = json.getJSONArray("result");
                        pList = gs.fromJson(array.toString(), new TypeToken<ArrayList<Person>>() {
                        }.getType());
                    }
                    // Message 1 is posted whether or not the status was "true", so the group is
                    // redrawn either way. A JSONException skips this step and leaves the group as
                    // it was.
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are only logged. No message is posted, so no buttons appear.
                Log.e("error", error.toString());
            }
        });
        queue.add(request);
    }
    /**
     * Created as a field while the activity is constructed, so it binds to that thread's looper;
     * handleMessage runs where the views may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Clears buttons from any earlier load so a redraw does not stack duplicates.
                    group.removeAllViewsInLayout();
                    group.clearCheck();
                    // one radio button per person, each followed by a thin divider line
                    for(int i = 0;i<pList.size();i++) {
                        RadioButton tempButton = new RadioButton(CheckPersonActivity.this);
                        // The id equals the list index, so checkedId can be used directly with
                        // pList. For example, the third person gets id 2 and the listener reads
                        // pList.get(2).
                        tempButton.setId(i);
                        tempButton.setText(pList.get(i).getName());
                        tempButton.setButtonDrawable(R.drawable.choose_eara_item_selector);
                        tempButton.setTextColor(getResources().getColor(R.color.black));
                        tempButton.setPadding(50, 30, 0, 30);
                        group.addView(tempButton, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        View view = new View(getApplicationContext());
                        view.setBackgroundColor(getResources().getColor(R.color.light_gray_197));
                        // A plain View one pixel high acts as the divider. It is not a
                        // RadioButton, so it never takes part in checking.
                        group.addView(view,ViewGroup.LayoutParams.FILL_PARENT,1);
                    }
                    group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                            Log.e("aaaa",pList.get(checkedId).getName().toString());
                            Log.e("ssss",String.valueOf(checkedId));
                            Log.e("aaa",pList.get(checkedId).getID().toString());
                            // Only ID and name are copied; every other Person field keeps its
                            // default.
                            p = new Person();
                            p.setID(pList.get(checkedId).getID().toString());
                            p.setName(pList.get(checkedId).getName().toString());
                                    if (p == null) {
                                        Toast.makeText(getApplicationContext(), "请选择人员", Toast.LENGTH_LONG).show();
                                    } else {
                                        Intent intent = new Intent();
                                        intent.putExtra("person", p);
                                        setResult(1, intent);
                                        finish();
                                    }
                        }
                    });
                    break;
                default:
                    break;

            }
        }
    };
}
