package com.lidroid.xutils.http;

/**
 * Replacement for xUtils' ResponseInfo: the answer's body.
 */
public class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
