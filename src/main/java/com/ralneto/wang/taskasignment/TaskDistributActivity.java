/*
 * Lists the current OA user's tasks in one of three roles, chosen by radio button, and lets the
 * user send a new task. loadTasks runs on resume, on each radio change and after a successful
 * send; it replaces the tasks list and signals the Handler, which rebuilds the adapter rows from
 * that list. Tapping a row opens a detail screen chosen by the same radio state and passes it the
 * Task at that position. Receiver and supervisor are picked through CheckPersonActivity with
 * request codes 1 and 2. DasongardApp must hold a logged-in OA user, because its ID goes into
 * every request.
 */
package com.ralneto.wang.taskasignment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.ralneto.R;
import com.ralneto.utils.CustomRequest;
import com.ralneto.utils.DasongardApp;
import com.ralneto.utils.GsonUtils;
import com.ralneto.wang.entity.Person;
import com.ralneto.wang.entity.Task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务分配：我的任务、我派发的、我督办的三个列表，以及派发新任务
 */
public class TaskDistributActivity extends Activity {
	/**
	 * Base address for both task calls; the method name is appended to it.
	 */
	private static final String TASK_URL = "http://203.0.113.10:8082/api/Task/";
	private ListView lvTasks;
	private RadioGroup rgType;
	private EditText etTitle, etContent;
	private TextView tvReceiver, tvSupervisor;
	private Person receiver, supervisor;
	/**
	 * Replaced whole on each load; row positions in the adapter match the indexes in this list.
	 */
	private List<Task> tasks = new ArrayList<Task>();
	/**
	 * Each row shows the title and the status separated by four spaces.
	 */
	private ArrayAdapter<String> adapter;

	/**
	 * 1 列表已加载，2 派发成功，3 服务器提示（obj），4 网络错误
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Rows are rebuilt on the UI thread from the current tasks list, so rows and list
				// stay in step.
				adapter.clear();
				for (Task task : tasks) {
					adapter.add(task.getTitle() + "    " + task.getStatus());
				}
				break;
			case 2:
				Toast.makeText(TaskDistributActivity.this, "派发成功", Toast.LENGTH_SHORT).show();
				// Clears only the text; the receiver and supervisor stay chosen for the next task.
				etTitle.setText("");
				etContent.setText("");
				// Reloads so that the new task appears if the current tab includes it.
				loadTasks();
				break;
			case 3:
				Toast.makeText(TaskDistributActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case 4:
				Toast.makeText(TaskDistributActivity.this, R.string.netError, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_task_distribut);
		lvTasks = (ListView) findViewById(R.id.lv_tasks);
		rgType = (RadioGroup) findViewById(R.id.rg_task_type);
		etTitle = (EditText) findViewById(R.id.et_task_title);
		etContent = (EditText) findViewById(R.id.et_task_content);
		tvReceiver = (TextView) findViewById(R.id.tv_receiver);
		tvSupervisor = (TextView) findViewById(R.id.tv_supervisor);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		lvTasks.setAdapter(adapter);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				loadTasks();
			}
		});
		lvTasks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Uses the same radio check as loadTasks (receive, distribute, otherwise
				// supervise), so the detail screen matches the list that was loaded.
				Class<?> detail = rgType.getCheckedRadioButtonId() == R.id.rb_receive ? MyTaskDetailActivity.class
						: rgType.getCheckedRadioButtonId() == R.id.rb_distribute ? MyDistributeDetailActivity.class
						: MyCheckDetailActivity.class;
				Intent intent = new Intent(TaskDistributActivity.this, detail);
				intent.putExtra("task", tasks.get(position));
				startActivity(intent);
			}
		});
		tvReceiver.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 1 marks the receiver pick, and onActivityResult uses it to choose
				// which field to fill.
				startActivityForResult(new Intent(TaskDistributActivity.this, CheckPersonActivity.class), 1);
			}
		});
		tvSupervisor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(TaskDistributActivity.this, CheckPersonActivity.class), 2);
			}
		});
		findViewById(R.id.btn_distribute).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The send is blocked until title and content are non-empty and both receiver and
				// supervisor are chosen.
				if (TextUtils.isEmpty(etTitle.getText().toString()) || TextUtils.isEmpty(etContent.getText().toString())
						|| receiver == null || supervisor == null) {
					Toast.makeText(TaskDistributActivity.this, "请补全内容", Toast.LENGTH_SHORT).show();
				} else {
					addTask();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is fetched again each time the screen comes back to the front.
		loadTasks();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picker signals success with result code 1, not RESULT_OK. Any other code, or missing
		// data, leaves the current choices unchanged.
		if (resultCode == 1 && data != null) {
			Person person = (Person) data.getSerializableExtra("person");
			if (requestCode == 1) {
				receiver = person;
				tvReceiver.setText(person.getName());
			} else {
				supervisor = person;
				tvSupervisor.setText(person.getName());
			}
		}
	}

	private void loadTasks() {
		// Any checked ID other than the two named buttons, including none checked (-1), selects
		// Supervise.
		String type = rgType.getCheckedRadioButtonId() == R.id.rb_receive ? "Receive"
				: rgType.getCheckedRadioButtonId() == R.id.rb_distribute ? "Distribute" : "Supervise";
		CustomRequest request = new CustomRequest(Request.Method.GET, TASK_URL + "GetTaskList?userID="
				+ DasongardApp.getOaUser().getId() + "&type=" + type, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					// The text of result is parsed by Gson into a task list through the TypeToken
					// type. A JSON error here is only logged, so the old list stays and no message
					// is sent.
					tasks = GsonUtils.fromJson(json.getString("result"), new TypeToken<ArrayList<Task>>() {
					}.getType());
					handler.sendEmptyMessage(1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, errorListener);
		DasongardApp.getInstance().getRequestQueue().add(request);
	}

	private void addTask() {
		CustomRequest request = new CustomRequest(Request.Method.POST, TASK_URL + "AddTask",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject json = new JSONObject(response);
							// When status is false, the server's message is shown as a toast
							// through case 3.
							if (json.getBoolean("status")) {
								handler.sendEmptyMessage(2);
							} else {
								handler.sendMessage(handler.obtainMessage(3, json.getString("message")));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, errorListener);
		// These form fields go into the POST body through CustomRequest.getParams.
		request.setParams("Title", etTitle.getText().toString());
		request.setParams("ContentStr", etContent.getText().toString());
		// The sender is always the logged-in OA user.
		request.setParams("DistributeUserId", String.valueOf(DasongardApp.getOaUser().getId()));
		request.setParams("ReceiveUserId", receiver.getID());
		request.setParams("SuperviseUserId", supervisor.getID());
		DasongardApp.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Shared by both requests: every Volley error becomes message 4 and a network error toast.
	 */
	private Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			handler.sendEmptyMessage(4);
		}
	};
}
