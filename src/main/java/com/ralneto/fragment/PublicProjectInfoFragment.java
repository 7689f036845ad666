/*
 * First step of publishing a project: it collects the full name, short title, type, location,
 * fundraising period, start time and financing target, then posts them to create the project.
 * onCreateView loads the project types with Volley, and mHandler fills the type grid from the
 * parsed list. The location comes back from CityChooseActivity, and the start time comes from a
 * date-time dialog. The selected type is read from DasongardApp, not from the grid. On save, check
 * validates every field, and postProjectInfoData sends a form map. A successful reply stores the
 * project name and id in DasongardApp, which the detail step reads for its logo file name and
 * upload JSON, and the host is then asked to show that page.
 */
package com.ralneto.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ralneto.R;
import com.ralneto.activity.CityChooseActivity;
import com.ralneto.adapter.ProjectTypeAdapter;
import com.ralneto.entity.ProjectTypeInfo;
import com.ralneto.interfaces.PublicProjectPageChageInterface;
import com.ralneto.utils.DasongardApp;
import com.ralneto.utils.DateTimePickDialogUtil;
import com.ralneto.utils.GlobalEntity;
import com.ralneto.utils.NormalPostRequest;
import com.ralneto.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布项目的第一步：填写项目基本信息
 */
public class PublicProjectInfoFragment extends Fragment{

	private Button btnSaveNextStep;
	private NoScrollGridView gvType;
	private EditText etFullProject, etSlug, etFundraisingDeadline, etStartTime,
			etFinancingTarget;
	private TextView tvCityChoose;
	private PublicProjectPageChageInterface listener;
	private View view;
	private String strFullProject, strSlug, strType, strFundraisingDeadline,
			strStartTime, strFinancingTarget,strLocal;
	/**
	 * The form posted here returns the new project's id under result.id.
	 */
	private String AddProjectInfoUrl = "http://203.0.113.1:8021/api/User/AddProject";
	private String getProjectTypeUrl = "http://203.0.113.1:8021/api/User/GetProjectClass";
	private RequestQueue requestQueue;
	private ArrayList<ProjectTypeInfo> typeList;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_public_project_info, null);
		// Both the type list request and the save request go through this shared queue.
		requestQueue = DasongardApp.getInstance().getRequestQueue();
		initView();
		getProjectTypeData();
		cityChooseClick();
		startTimeClick();
		saveNextClick();

		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement PublicProjectPageChageInterface, or this cast throws at
		// attach time.
		listener = (PublicProjectPageChageInterface) activity;
	}

	private void initView() {
		etFullProject = (EditText) view.findViewById(R.id.et_full_name);
		etSlug = (EditText) view.findViewById(R.id.et_slug);
		gvType = (NoScrollGridView) view.findViewById(R.id.gv_type);
		tvCityChoose = (TextView) view.findViewById(R.id.tv_city);
		etFundraisingDeadline = (EditText) view
				.findViewById(R.id.et_fundraising_deadline);
		etStartTime = (EditText) view.findViewById(R.id.et_start_time);
		etFinancingTarget = (EditText) view
				.findViewById(R.id.et_financing_target);
		btnSaveNextStep = (Button) view.findViewById(R.id.btn_save_next_step);
	}

	private void getProjectTypeData() {
		StringRequest listRequest = new StringRequest(getProjectTypeUrl,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						System.out.println("type :"+response);
						try {
							// typeList is replaced on every response. A missing "result" array or
							// field throws JSONException, which is caught below, so no message is
							// sent and the grid stays empty.
							typeList = new ArrayList<ProjectTypeInfo>();
							JSONObject obj = new JSONObject(response);
							// 获取所有的Json列表
							JSONArray data = obj.getJSONArray("result");
							// Each element needs an int "id" and a string "name", so
							// {"id":3,"name":"X"} becomes projectType 3 and projectName "X".
							for (int i = 0; i < data.length(); i++) {
								ProjectTypeInfo info = new ProjectTypeInfo();
								JSONObject typeArray = data.getJSONObject(i);
								int id = typeArray.getInt("id");
								String name = typeArray.getString("name");
								info.projectType = id;
								info.projectName = name;
								typeList.add(info);
							}
							// what=1 makes mHandler call checkboxInit, which builds the grid
							// adapter from the typeList just filled.
							Message msg = new Message();
							msg.what = 1;
							mHandler.sendMessage(msg);						
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Failures are only logged; the type grid is left empty and the user is
						// not told.
						error.printStackTrace();
						System.out.println("项目类型：：："+error.toString());					
					}
				});
		requestQueue.add(listRequest);
	}

	private void checkboxInit() {
		// The grid shows the types, but check and postProjectInfoData read the chosen type from
		// DasongardApp.getProjectTypes().
		ProjectTypeAdapter adapter = new ProjectTypeAdapter(typeList,getActivity());
		gvType.setAdapter(adapter);
	}
	private void cityChooseClick() {
		tvCityChoose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The city page is opened with request code 10.
				startActivityForResult(new Intent(getActivity(),
						CityChooseActivity.class), 10);
			}
		});
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode 20 is treated as a city result, and requestCode is not read. The extras
		// must carry localProvice, localCity and localDistrict.
		switch (resultCode) {
		case 20:
			Bundle b = data.getExtras(); // data为城市选择页回传的Intent
			String strProvince=b.getString("localProvice");
			String strCity=b.getString("localCity");
			String strDistrict=b.getString("localDistrict");
			// For example province A, city B and district C give "A,B,C"; this string is also sent
			// as the address.
			strLocal=strProvince+","+strCity+","+strDistrict;
			tvCityChoose.setText(strLocal);
			break;
		default:
			break;
		}
	}
	private void getCurrentInputContent() {
		// Copies the current inputs into fields so that the post uses one snapshot of them.
		strFullProject = etFullProject.getText().toString();
		strSlug = etSlug.getText().toString();
		strType = DasongardApp.getInstance().getProjectTypes();
		strFundraisingDeadline = etFundraisingDeadline.getText().toString();
		strStartTime = etStartTime.getText().toString();
		strFinancingTarget = etFinancingTarget.getText().toString();
	}
	/**
	 * Checks stop at the first failing field, showing one long toast. True is returned only when
	 * name, title, type, location, deadline, start time and target are all non-empty.
	 */
	private boolean check(){
		boolean result=true;
		if (etFullProject.getText()==null||"".equals(etFullProject.getText().toString())) {
			Toast.makeText(getActivity(), "请输入项目全称！", Toast.LENGTH_LONG).show();
			result=false;
		}else if (etSlug.getText()==null||"".equals(etSlug.getText().toString())){
			Toast.makeText(getActivity(), "请输入短标题！", Toast.LENGTH_LONG).show();
			result=false;
		}else if (DasongardApp.getInstance().getProjectTypes()==null||"".equals(DasongardApp.getInstance().getProjectTypes())){
			Toast.makeText(getActivity(), "请选择项目类别！", Toast.LENGTH_LONG).show();
			result=false;
		}else if (tvCityChoose.getText()==null||"".equals(tvCityChoose.getText().toString())){
			Toast.makeText(getActivity(), "请选择项目地点！", Toast.LENGTH_LONG).show();
			result=false;
		}else if (etFundraisingDeadline.getText()==null||"".equals(etFundraisingDeadline.getText().toString())){
			Toast.makeText(getActivity(), "请输入募资期限！", Toast.LENGTH_LONG).show();
			result=false;
		}else if (etStartTime.getText()==null||"".equals(etStartTime.getText().toString())){
			Toast.makeText(getActivity(), "请输入开始时间！", Toast.LENGTH_LONG).show();
			result=false;
		}else if (etFinancingTarget.getText()==null||"".equals(etFinancingTarget.getText().toString())){
			Toast.makeText(getActivity(), "请输入融资目标！", Toast.LENGTH_LONG).show();
			result=false;
		}	
		return result;
	}
	private void startTimeClick() {
		etStartTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DateTimePickDialogUtil dateTimePickDialog = new DateTimePickDialogUtil(
						getActivity(), "");
				dateTimePickDialog.dateTimePickDialog(etStartTime);
			}
		});

	}
	private void saveNextClick() {
		btnSaveNextStep.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The post is sent only after every field passes check.
				if (check()) {
					postProjectInfoData();
				}
			}
		});
	}

	private void postProjectInfoData() {
		// Runs first so the map and the success callback see the values entered at this moment.
		getCurrentInputContent();
		Map<String, String> map = new HashMap<String, String>();
		// The login name and type come from DasongardApp, and the other values from the form.
		map.put("loginName", DasongardApp.getInstance().chooseUserName());
		map.put("LengName", strFullProject);
		map.put("seoName", strSlug);
		map.put("type", DasongardApp.getInstance().getProjectTypes());
		// strLocal is set only when the city page returns, and check requires tvCityChoose to be
		// non-empty before this runs.
		map.put("address", strLocal);
		map.put("duration", strFundraisingDeadline);
		map.put("startTime", strStartTime);
		map.put("target", strFinancingTarget);
		Request<JSONObject> request = new NormalPostRequest(AddProjectInfoUrl,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						System.out.println("response ->" + response.toString());
						// The name is stored before the id is parsed, so it is kept even if the id
						// parsing fails.
						DasongardApp.getInstance().setProjectName(strFullProject);
						try {
							JSONObject obj_result=response.getJSONObject("result");
							// Step two sends this id. If parsing fails, the user stays on this page.
							DasongardApp.getInstance().setProjectId(obj_result.getInt("id"));						
						} catch (JSONException e) {
							e.printStackTrace();
							return;
						}
						// This is reached only after the id was stored, so the detail page always
						// has an id from this reply.
						listener.jumpToPage(GlobalEntity.PUBLIC_PROJECT_DETAIL);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Errors are only logged, and the user stays on this page.
						System.out.println("保存并下一步response ->"
								+ error.toString());
					}
				}, map);
		requestQueue.add(request);
	}
	/**
	 * what=1, sent once the type list is parsed, fills the grid; other codes are ignored.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				checkboxInit();
				break;

			default:
				break;
			}
		};
	};

}
