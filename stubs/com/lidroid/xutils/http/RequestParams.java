package com.lidroid.xutils.http;

import android.net.Uri;

/**
 * Replacement for xUtils' RequestParams: query-string parameters added to the request address.
 */
public class RequestParams {
	private Uri.Builder query = new Uri.Builder();

	public void addQueryStringParameter(String name, String value) {
		query.appendQueryParameter(name, value);
	}

	public String appendTo(String url) {
		String encoded = query.build().getEncodedQuery();
		return encoded == null ? url : url + (url.contains("?") ? "&" : "?") + encoded;
	}
}
