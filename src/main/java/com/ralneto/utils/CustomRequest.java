/*
 * Volley string request whose POST form fields are collected with setParams before the request is
 * queued; getParams hands the collected map to Volley.
 */
package com.ralneto.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 返回字符串的请求，setParams 填写POST表单
 */
public class CustomRequest extends StringRequest {

	/**
	 * Because this is a HashMap, setting the same key twice keeps only the last value, and field
	 * order is not fixed.
	 */
	private Map<String, String> mMap = new HashMap<String, String>();

	public CustomRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	public void setParams(String key, String value) {
		mMap.put(key, value);
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return mMap;
	}
}
