/*
 * Meeting notice built from one JSON object. The constructor reads the Title, ToUserName and
 * Content keys and throws JSONException if any key is missing, so no half-filled notice is
 * created.
 */
package com.ralneto.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * 会议通知
 */
public class MeetingNotice implements Serializable {
	private String title;
	private String toUserName;
	private String content;

	public MeetingNotice(JSONObject object) throws JSONException {
		title = object.getString("Title");
		toUserName = object.getString("ToUserName");
		content = object.getString("Content");
	}

	public String getTitle() {
		return title;
	}

	public String getToUserName() {
		return toUserName;
	}

	public String getContent() {
		return content;
	}
}
