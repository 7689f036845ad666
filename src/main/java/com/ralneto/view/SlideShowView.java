/*
 * Slideshow that fetches a JSON list of image addresses with Volley and shows them one at a time
 * in a single ImageView. It moves to the next image every three seconds through a Handler made on
 * the UI thread. setUrl starts or restarts the cycle once the reply arrives. An empty list or a
 * failed request leaves the current image on screen.
 */
package com.ralneto.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralneto.utils.DasongardApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 轮播图：setUrl 读取轮播图片的地址，然后依次显示
 */
public class SlideShowView extends FrameLayout {
	/**
	 * Milliseconds between images.
	 */
	private static final int INTERVAL = 3000;
	private ImageView imageView;
	private List<String> imageUrls = new ArrayList<String>();
	/**
	 * Index of the image on screen. It is -1 before the first image, so the first advance lands on
	 * 0.
	 */
	private int current;
	private Handler handler = new Handler();

	private Runnable nextImage = new Runnable() {
		@Override
		public void run() {
			// With no images the runnable stops and does not schedule itself again.
			if (imageUrls.isEmpty()) {
				return;
			}
			// Wraps around: with 3 images the order is 0, 1, 2, 0 and so on.
			current = (current + 1) % imageUrls.size();
			ImageLoader.getInstance().displayImage(imageUrls.get(current), imageView);
			handler.postDelayed(this, INTERVAL);
		}
	};

	public SlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setUrl(String url) {
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							// A reply without a result array throws here, before the list is
							// cleared, so the old slideshow keeps running. Each array entry must
							// be an object with an Image string.
							JSONArray array = response.getJSONArray("result");
							imageUrls.clear();
							for (int i = 0; i < array.length(); i++) {
								imageUrls.add(array.getJSONObject(i).getString("Image"));
							}
							current = -1;
							// Drops any pending step first so that two chains never run at once,
							// then shows image 0 immediately and schedules the rest.
							handler.removeCallbacks(nextImage);
							nextImage.run();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
					}
				});
		DasongardApp.getInstance().getRequestQueue().add(request);
	}
}
