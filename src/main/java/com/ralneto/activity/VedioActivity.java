/*
 * Plays the video whose address arrives in the "vedioName" extra, with on-screen playback controls
 * from a MediaController. Playback begins as soon as the video is ready.
 */
package com.ralneto.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ralneto.R;

/**
 * 播放小节视频
 */
public class VedioActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_vedio);
		VideoView videoView = (VideoView) findViewById(R.id.vv_vedio);
		videoView.setMediaController(new MediaController(this));
		// The extra must be a URI string; a null extra makes Uri.parse throw.
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("vedioName")));
		videoView.start();
	}
}
