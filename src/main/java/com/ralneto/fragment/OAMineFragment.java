/*
 * Shows the signed-in OA user's name, store and avatar, and offers sign-out. The avatar is read
 * from a per-user cache file on external storage. If that file is missing or does not decode, a
 * Volley ImageRequest downloads the photo, setPicToSD writes it to the same path, and message 1
 * makes volleyHeadHandler decode the file again and show it. Tapping the setting text asks for
 * confirmation, and then the cached avatar is deleted, the user and preferences are cleared and
 * the host activity finishes.
 */
package com.ralneto.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.ralneto.R;
import com.ralneto.activity.OAActivity;
import com.ralneto.activity.OASetting;
import com.ralneto.entity.OaUser;
import com.ralneto.utils.Config;
import com.ralneto.utils.DasongardApp;
import com.ralneto.view.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/** 
 *  OA的我 表示某用户主界面
 */
public class OAMineFragment extends Fragment implements View.OnClickListener  {
	private View mView;
	private TextView tv_Setting;
	private OAActivity baseActivity;
	private TextView stuffNameTV;
	private TextView companyTV;
	private CircleImageView circleView;
	private DasongardApp  app;
	/**
	 * Casts the host to OAActivity, so only that activity can host this fragment, and keeps the
	 * app object for its request queue and preferences.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseActivity = (OAActivity) getActivity();
		app=DasongardApp.getInstance();
	}
	
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.fragment_oa_mine, null, false);
		initView(mView);
		return mView;
	}
	
	private void initView(View v){
		circleView=(CircleImageView) v.findViewById(R.id.oaHeadCIV);
		stuffNameTV=(TextView) v.findViewById(R.id.stuffNameTV);
		companyTV=(TextView) v.findViewById(R.id.companyTV);
		tv_Setting = (TextView) v.findViewById(R.id.tv_setting);
		
		// With no signed-in user, the labels and the avatar keep their layout defaults and nothing
		// is downloaded.
		OaUser oaUser=DasongardApp.getOaUser();
		System.out.println("OAMineFragment.initView().........."+(oaUser!=null ? oaUser.getPeoplePhoto() : null));
		if (oaUser!=null) {
			stuffNameTV.setText(oaUser.getUserName());
			companyTV.setText(oaUser.getMenDian());
			// The avatar cache lives at Config.ExternalPath plus the user's serial and then
			// "/head.jpg", one folder per user.
			File headFile=new File(Config.ExternalPath+oaUser.getSerils()+"/"+"head.jpg");
			if (headFile.exists()) {
				Bitmap bitmap=BitmapFactory.decodeFile(Config.ExternalPath+oaUser.getSerils()+"/"+"head.jpg");
				if (bitmap!=null) {
					circleView.setImageBitmap(bitmap);
					Log.i("headPhoto2", oaUser.getPeoplePhoto());
				}else {
					Log.i("headPhoto1", oaUser.getPeoplePhoto());
					getUserHeadPhoto(oaUser,volleyHeadHandler);
				}
			}else {
				Log.i("headPhoto", oaUser.getPeoplePhoto());
				getUserHeadPhoto(oaUser,volleyHeadHandler);
			}
		}
		
		tv_Setting.setOnClickListener(this);
	}
	
	/**
	 * 头像下载结果：1 成功后显示头像，2 提示失败
	 */
	private Handler volleyHeadHandler=new Handler(){
		// Message 1 re-reads the file rather than using the downloaded bitmap. If the file was
		// never saved, the decode returns null and the avatar stays unchanged.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1:
					Bitmap bitmap=BitmapFactory.decodeFile(Config.ExternalPath+DasongardApp.getOaUser().getSerils()+"/"+"head.jpg");
					if (bitmap!=null) {
						circleView.setImageBitmap(bitmap);
					}
					break;
					
				case 2:
					Toast.makeText(baseActivity, "获取头像失败！", Toast.LENGTH_LONG).show();
					break;
				}
			};
	};
	/**
	 * 保存头像图片到sd卡
	 * @param mBitmap
	 */
	private void setPicToSD(Bitmap mBitmap) {
		//判断sd卡是否存在
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); 
		// Without mounted external storage nothing is saved, so message 1 then finds no file.
		if (sdCardExist) {
			File dirFile=new File(Config.ExternalPath+DasongardApp.getOaUser().getSerils()+"/");
			// The per-user folder must exist before the stream can open the file inside it.
			dirFile.mkdirs();
			String fileName = Config.ExternalPath+DasongardApp.getOaUser().getSerils()+"/"+"head.jpg";
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(fileName);
				// JPEG at quality 100 keeps the least lossy image the format allows.
				mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}finally{
				if (fos != null) {
					try {
						fos.flush();
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	/**
	 * 加载用户图片
	 * @param user
	 */
	private void getUserHeadPhoto(final OaUser user,final Handler volleyHeadHandler){
		// A max width and height of 0 make Volley keep the image at full size. RGB_565 stores two
		// bytes per pixel without alpha.
		ImageRequest imageRequest=new ImageRequest(user.getPeoplePhoto(), 
									new Response.Listener<Bitmap>() {

										@Override
										public void onResponse(Bitmap response) {
											// Volley calls this on the main thread, so the file is
											// written before message 1 is handled and reads it.
											setPicToSD(response);
											volleyHeadHandler.sendEmptyMessage(1);
										}
									}, 
									0, 
									0, 
									Bitmap.Config.RGB_565,
									new Response.ErrorListener() {

										@Override
										public void onErrorResponse(VolleyError error) {
											volleyHeadHandler.sendEmptyMessage(2);
											
										}
									});
		app.getRequestQueue().add(imageRequest);
	}
	
	
	
	
	//监听事件
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_setting:
			Intent intent = new Intent(getActivity(), OASetting.class);
			// Tapping the setting text asks the user to confirm signing out, and only the positive
			// button changes anything.
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
			.setTitle("提示")
			.setMessage("您确定要退出吗？")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(DasongardApp.getOaUser()!=null){
						// The avatar file is deleted while the user is still set, because its path
						// needs the user's serial.
						File file=new File(Config.ExternalPath+DasongardApp.getOaUser().getSerils()+"/"+"head.jpg");
						if(file.exists()){
								file.delete(); 
						}
					}
					//清空当前用户
					app.setOaUser(null);
					//清空SharePreferences
					app.getPrefs().clear();
					// Finishing the host activity leaves the OA screens after sign-out.
					getActivity().finish();
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.show();
			break;
		}
	}
}
