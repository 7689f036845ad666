package com.lidroid.xutils.http;

import com.android.volley.Request;

/**
 * Replacement for xUtils' HttpHandler: the handle of one request sent by HttpUtils.
 */
public class HttpHandler<T> {
	private Request<?> request;

	public HttpHandler(Request<?> request) {
		this.request = request;
	}
}
