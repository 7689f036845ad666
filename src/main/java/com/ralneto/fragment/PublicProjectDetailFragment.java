/*
 * Second step of publishing a project: it collects a logo image, a video address and an
 * introduction, then uploads them together. Tapping xuanze opens the gallery (request 1). The
 * picked image goes to the system crop activity (request 3), and its returned bitmap is saved as a
 * JPEG under path, with the file path shown in xuanze_text. checkAll requires that path and both
 * text fields. postProjectDetailData then sends JSON carrying the project id from DasongardApp,
 * plus the image, on a background thread. A non-null reply makes the handler show a toast and ask
 * the host to jump to the returns page.
 */
package com.ralneto.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralneto.R;
import com.ralneto.interfaces.PublicProjectPageChageInterface;
import com.ralneto.utils.DasongardApp;
import com.ralneto.utils.GlobalEntity;
import com.ralneto.utils.UploadUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicProjectDetailFragment extends Fragment{
	private EditText edit_type,video_address;
	private Button btnSaveNextStep;
	private PublicProjectPageChageInterface listener;
	private String AddProjectDetailUrl = "http://203.0.113.1:8021/api/User/AddProject";
	private TextView xuanze,xuanze_text;
	private Bitmap head;
	/**
	 * picPath stays empty until setPicToView opens its output file; checkAll tests the path shown
	 * in xuanze_text, which is copied from this field.
	 */
	private String picPath="",path = "/sdcard/DaSongProjectLogo/";
	private DasongardApp app;

	private View view;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_public_project_detail, null);
		app = DasongardApp.getInstance();
		initView();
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
		btnSaveNextStep = (Button) view.findViewById(R.id.btn_save_next_step);
		xuanze_text=(TextView) view.findViewById(R.id.xuanze_text);
		video_address=(EditText) view.findViewById(R.id.video_address);
		edit_type=(EditText) view.findViewById(R.id.edit_type);
		xuanze=(TextView) view.findViewById(R.id.xuanze);
		xuanze.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				chosePic();
			}
		});
	}
	protected void chosePic() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		// Request code 1 sends the picked image's URI to cropPhoto in onActivityResult.
		startActivityForResult(intent, 1);
	}
	private void saveNextClick() {
		btnSaveNextStep.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				checkAll();
			}
		});
	}
	protected void checkAll() {
		// Checks stop at the first empty field, each with a long toast. The upload starts only
		// when the logo path, video address and introduction are all filled.
		if(xuanze_text.getText().toString().equals("")){
			Toast.makeText(getActivity(), "项目Logo不能为空",Toast.LENGTH_LONG).show();
		}else if(video_address.getText().toString().equals("")){
			Toast.makeText(getActivity(), "项目视频不能为空",Toast.LENGTH_LONG).show();
		}else if(edit_type.getText().toString().equals("")){
			Toast.makeText(getActivity(),"项目介绍不能为空",Toast.LENGTH_LONG).show();
		}else{
			postProjectDetailData();
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only requestCode is examined; resultCode is not read, so a result is acted on whenever
		// data is non-null.
		switch (requestCode) {
		case 1:
			if (data != null) {
				cropPhoto(data.getData());// 裁剪图片
			}
			break;
		case 3:
			if (data != null) {
				Bundle extras = data.getExtras();
				// cropPhoto sets return-data, so the cropped bitmap arrives in the "data" extra
				// instead of as a file.
				head = (Bitmap) extras.getParcelable("data");
				if (head != null) {
					setPicToView(head);// 保存在SD卡中
					// If storage was not mounted, setPicToView returns early and this shows the
					// earlier picPath, which is empty on a first attempt, so checkAll still
					// rejects.
					xuanze_text.setText(picPath);
				}
			}
			break;
		default:
			break;
		}
	}
	private void setPicToView(Bitmap mBitmap) {
		String sdStatus = Environment.getExternalStorageState();
		// Without mounted external storage nothing is written and picPath keeps its old value.
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			return;
		}
		FileOutputStream fos = null;
		File file = new File(path);
		file.mkdirs();// 创建文件夹
		// The name is built from the project name stored by step one, for example "Demo" gives
		// /sdcard/DaSongProjectLogo/Demo_head.jpg. Choosing again for the same project overwrites
		// that file.
		String fileName = path +app.getProjectName() +"_head.jpg";
		Log.e("fileName",fileName);
		try {
			fos = new FileOutputStream(fileName);
			// picPath is set as soon as the file opens, before compress writes the image data.
			picPath = fileName;
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);// 把数据写入文件

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// The finally block flushes and closes the stream whether or not the write succeeded.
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
	/**
	 * 调用系统的裁剪功能
	 */
	public void cropPhoto(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 300);
		intent.putExtra("aspectY", 230);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		// Request code 3 returns the cropped bitmap to onActivityResult.
		startActivityForResult(intent, 3);
	}
	private void postProjectDetailData() {
		String json_string=getJson();
		// The worker thread reads this field, so it is assigned just before the thread starts.
		file = new File(picPath);
		Log.e("asd","asd");
		new Thread(new Runnable(){
			@Override
			public void run() {
				// The upload runs off the main thread. Any non-null reply counts as success
				// whatever its content, while a null reply posts nothing and the page stays as it
				// is.
				String reString = UploadUtil.uploadFile("jsonData", json_string, file, GlobalEntity.GoodProjectsRequest+"api/User/UpdateProjectWithImageByAndroid");
				if(reString!=null){
					handler.sendEmptyMessage(1);
				}
			}
		}).start();
	}

    private String getJson() {
        JSONObject object = new JSONObject();
        try {
        	// The id is stored by the first step after its AddProject request succeeds.
        	int id=DasongardApp.getInstance().getProjectId();
        	System.out.println("id3:"+id);
            // The keys id, MovieURL and jianjie travel as the "jsonData" part of the upload.
            object.put("id",id);
            object.put("MovieURL",video_address.getText().toString());
            object.put("jianjie",edit_type.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
	/**
	 * The Handler binds to the looper of the thread that constructs the fragment, so the toast and
	 * page jump run there rather than on the upload thread.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(getActivity(), "upload success!", Toast.LENGTH_SHORT).show();
				listener.jumpToPage(GlobalEntity.PUBLIC_PROJECT_RETURNS_SET);
				break;
			default:
				break;
			}};
	};
	private File file;
}
