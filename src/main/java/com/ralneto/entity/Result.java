/*
 * Server reply: status tells whether the call succeeded, and message carries the reason when
 * status is false.
 */
package com.ralneto.entity;

/**
 * 服务器应答：{"status":true,...} 或 {"status":false,"message":"..."}
 */
public class Result {
	public boolean status;
	public String message;
}
