/*
 * Home screen of a crowdfunding section: a banner slideshow fed from a fixed API address, five
 * image buttons that each open another screen or close this one, and an embedded recommendation
 * page. initView finds the views, then wires each listener and finally webInit. A link tapped
 * inside the recommendation page is not followed in place. Instead, the project id is taken from
 * its "?id=" parameter and stored on the app singleton, and the URL is passed to a detail screen.
 * In the web view the back key steps back through page history before it closes the screen.
 */
package com.ralneto.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.ralneto.R;
import com.ralneto.utils.DasongardApp;
import com.ralneto.utils.GlobalEntity;
import com.ralneto.view.SlideShowView;
import com.ralneto.view.TouchWebView;

public class ZhongChouPingTaiActivity extends Activity {
	/**
	 * Holds this activity so the anonymous listeners can name it as the source of their explicit
	 * intents.
	 */
	Context context;

	private ImageView ivMine, ivBack, ivGoodProject, ivEasternSymposium,
			ivAuditorium, ivDrinkTea;
	private TouchWebView webRecommendation;

	/**
	 * The recommendation page address is fixed when the activity object is constructed, from the
	 * GlobalEntity prefix plus a page path.
	 */
	private String getProjectsRecommendationUrl = GlobalEntity.goodProjectsRecommendationRequest + "html5/rmxm_index.html";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_crowdfunding);

		context = this;

		// 设置首页轮播图片的地址
		SlideShowView slideshowView = (SlideShowView) findViewById(R.id.slideshowView);
		slideshowView.setUrl("http://203.0.113.10:8021/api/User/GetTopBanners");
		System.out.println("设置首页轮播图片的地址::http://203.0.113.10:8021/api/User/GetTopBanners");

		// 初始化布局
		initView();
	}

	private void initView() {
		ivMine = (ImageView) findViewById(R.id.iv_mine);
		ivBack = (ImageView) findViewById(R.id.iv_back);

		ivGoodProject = (ImageView) findViewById(R.id.imageview_good_project);
		ivEasternSymposium = (ImageView) findViewById(R.id.imageview_eastern_symposium);
		ivAuditorium = (ImageView) findViewById(R.id.imageview_auditorium);
		ivDrinkTea = (ImageView) findViewById(R.id.imageview_drink_tea);

		webRecommendation = (TouchWebView) findViewById(R.id.web_recommendation);

		mineClick();
		goodProjectClick();
		easternSymposiumClick();
		auditoriumClick();
		drinkTeaClick();
		backClick();
		webInit();
	}

	/**
	 * 各个点击事件:我的
	 */
	private void mineClick() {
		ivMine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(context, KickStartMineActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 优选项目
	 */
	private void goodProjectClick() {
		ivGoodProject.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(context, GoodProjectActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 东方论坛
	 */
	private void easternSymposiumClick() {
		ivEasternSymposium.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(context, EasternSymposiumActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 东方剧场
	 */
	private void auditoriumClick() {
		ivAuditorium.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(context, AuditoriumActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 茶馆
	 */
	private void drinkTeaClick() {
		ivDrinkTea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(context, DrinkTeaActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 返回 ：关闭本界面
	 */
	private void backClick() {
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * 获取推荐项目的Id
	 * 
	 * @param url
	 * @return
	 */
	private int getProjectId(String url) {
		// Stays -1 when the URL has no "?id=" or the text after it is not numeric.
		int id = -1;

		String keyString = "?id=";
		String strId;
		int size = keyString.length();
		// Only "?id=" matches, so the id must be the first query parameter; "&id=" is not found.
		// endIndex is used only when index is not -1.
		int index = url.lastIndexOf(keyString);
		int endIndex = url.indexOf("&", index);

		if(index != -1) {
			char[] ch = url.toCharArray();
			if (endIndex != -1) {
				// Example: for "a/b.html?id=42&x=1", index is 8, size is 4 and endIndex is 14, so
				// the copy starts at 12 with length 14-8-4=2 and gives "42".
				strId = String.copyValueOf(ch, index+size, endIndex-index-size);
			} else {
				// With no later "&" the id runs to the end: "a/b.html?id=7" copies from 12 with
				// length 13-8-4=1 and gives "7".
				strId = String.copyValueOf(ch, index+size, ch.length-index-size);
			}
			if (DasongardApp.isNumeric(strId)) {
				id = Integer.valueOf(strId);
			}
		}

		return id;
	}

	private void webInit() {
		webRecommendation.getSettings().setJavaScriptEnabled(true);
		webRecommendation.loadUrl(getProjectsRecommendationUrl);
		webRecommendation.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				System.out.println("recommendationUrl:"+url);
				// Every navigation from the page is sent here, so the stored id is -1 for a link
				// that carries no numeric "?id=".
				int projectId = getProjectId(url);
				// The id is stored on the singleton instead of being put in the intent; only the
				// URL travels as an extra.
				DasongardApp.getInstance().setProjectId(projectId);
				Intent intent = new Intent();
				intent.setClass(context, RecommendationProjectDetailActivity.class);
				intent.putExtra("recommendationUrl", url);
				startActivity(intent);
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Delegating to super keeps WebViewClient's default handling, which cancels a load
				// that hits an SSL error.
				super.onReceivedSslError(view, handler, error);
			}
		});


		webRecommendation.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				// Only key-down is acted on, so one press triggers one step; returning true
				// consumes the press, so the activity does not also handle back.
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
					if(webRecommendation.canGoBack()) {
						webRecommendation.goBack();//返回上一个页面
					} else {
						finish();
					}
					return true;//已处理
				}
				// Every other key and action passes on to the default handling.
				return false;
			}
		});
	}
}
