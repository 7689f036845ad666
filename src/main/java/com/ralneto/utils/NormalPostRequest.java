/*
 * Volley request that POSTs form parameters from a caller-supplied map and hands back the reply
 * parsed as a JSONObject. Volley calls getParams to build the body, then parseNetworkResponse on a
 * worker thread to decode the bytes with the charset named in the response headers and to derive
 * cache metadata, and finally deliverResponse to pass the object to the listener.
 */
package com.ralneto.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带参数并返回JSONObject的请求（Post请求）
 */
public class NormalPostRequest extends Request<JSONObject> {

	/**
	 * Receives only successfully parsed replies; network and parse failures go to the error
	 * listener handed to the superclass.
	 */
	private Response.Listener<JSONObject> mListener;

	/**
	 * Returned as is by getParams; when null or empty, Volley sends no body.
	 */
	private Map<String, String> mMap;

	public NormalPostRequest(String url, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener, Map<String, String> map) {
		super(Method.POST, url, errorListener);
		mListener = listener;
		mMap = map;
	}

	// mMap为构造时传入的参数

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return mMap;
	}

	/**
	 * An unsupported charset and a body that is not a JSON object both become a ParseError, which
	 * Volley routes to the error listener instead of deliverResponse.
	 */
	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		Response<JSONObject> result = null;
		try {
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			result = Response.success(new JSONObject(jsonString),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		} catch (JSONException je) {
			result = Response.error(new ParseError(je));
		}
		return result;
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		mListener.onResponse(response);
	}
}
