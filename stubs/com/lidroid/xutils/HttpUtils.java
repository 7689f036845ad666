/*
 * Sends each request through Volley on the app's shared queue instead of xUtils' own client,
 * passing every parameter in the URL query.
 */
package com.lidroid.xutils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralneto.utils.DasongardApp;

/**
 * Replacement for xUtils' HttpUtils (not served by any registry): send() makes the real request
 * by handing it to Volley on the app's request queue.
 */
public class HttpUtils {

	public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
			final RequestCallBack<T> callBack) {
		int volleyMethod = method == HttpRequest.HttpMethod.POST ? Request.Method.POST : Request.Method.GET;
		StringRequest request = new StringRequest(volleyMethod, params.appendTo(url), new Response.Listener<String>() {
			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(String response) {
				callBack.onSuccess(new ResponseInfo<T>((T) response));
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				callBack.onFailure(new HttpException(error), String.valueOf(error.getMessage()));
			}
		});
		callBack.onStart();
		DasongardApp.getInstance().getRequestQueue().add(request);
		return new HttpHandler<T>(request);
	}
}
