/*
 * ListView with a text header for pull-to-refresh and a clickable "more" footer, both added in the
 * constructor so they sit before and after the data rows. Callers set a listener, then call
 * stopRefresh or stopLoadMore when their load ends; this resets the texts and allows the next
 * pull.
 */
package com.ralneto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带下拉刷新和"更多"的列表。头部占第0行，所以数据从第1行开始。
 */
public class XListView extends ListView {
	/**
	 * Minimum downward drag, in pixels, from touch down to release that counts as a pull.
	 */
	private static final int PULL_DISTANCE = 100;
	private IXListViewListener listener;
	private TextView header;
	private TextView footer;
	private boolean pullRefresh = true;
	/**
	 * Blocks a second refresh until stopRefresh is called.
	 */
	private boolean refreshing;
	private float downY;

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setText("下拉刷新");
		header.setGravity(android.view.Gravity.CENTER);
		// Added as not selectable, so taps on the header do not reach the item click listener.
		addHeaderView(header, null, false);
		footer = new TextView(context);
		footer.setText("更多");
		footer.setGravity(android.view.Gravity.CENTER);
		footer.setPadding(0, 30, 0, 30);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The loading text stays until the caller calls stopLoadMore.
				footer.setText("加载中...");
				if (listener != null) {
					listener.onLoadMore();
				}
			}
		});
		addFooterView(footer, null, false);
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
		header.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setPullLoadEnable(boolean enable) {
		footer.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void stopRefresh() {
		refreshing = false;
		header.setText("下拉刷新");
	}

	public void stopLoadMore() {
		footer.setText("更多");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// A refresh fires only when the list is at its top, no refresh is running and the
			// finger moved down more than 100 pixels. For example, down at y=50 and up at y=180
			// gives a drag of 130, which triggers it.
			if (pullRefresh && !refreshing && getFirstVisiblePosition() == 0
					&& ev.getY() - downY > PULL_DISTANCE && listener != null) {
				refreshing = true;
				header.setText("刷新中...");
				listener.onRefresh();
			}
			break;
		}
		// The event still goes to ListView, so normal scrolling keeps working.
		return super.onTouchEvent(ev);
	}
}
