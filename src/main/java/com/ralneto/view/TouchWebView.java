/*
 * WebView that keeps its own touch gestures when placed inside a scrolling parent.
 */
package com.ralneto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 在可滚动的父布局中自己处理滑动的WebView
 */
public class TouchWebView extends WebView {

	public TouchWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Asked on each touch event, so the parent stops intercepting the rest of the gesture.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.onTouchEvent(event);
	}
}
