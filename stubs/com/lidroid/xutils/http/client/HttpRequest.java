package com.lidroid.xutils.http.client;

/**
 * Replacement for xUtils' HttpRequest: only its method names are used.
 */
public class HttpRequest {
	public enum HttpMethod {
		GET, POST
	}
}
