package com.lidroid.xutils.exception;

/**
 * Replacement for xUtils' HttpException: the failure handed to RequestCallBack.onFailure.
 */
public class HttpException extends Exception {

	public HttpException(Throwable cause) {
		super(cause);
	}
}
