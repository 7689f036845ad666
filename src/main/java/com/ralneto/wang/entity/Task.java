/*
 * Read-only task record that Gson fills from the server's task list by matching field names to
 * JSON keys. It holds the title, content, names of the distributor, receiver and supervisor, two
 * times, status and report. Being Serializable, a whole task can go to a detail screen in the
 * "task" extra. Times and status stay as the strings sent.
 */
package com.ralneto.wang.entity;

import java.io.Serializable;

public class Task implements Serializable {
	private String Id;
	private String Title;
	private String ContentStr;
	private String DistributeUserName;
	private String ReceiveUserName;
	private String SuperviseUserName;
	private String DistributeTime;
	private String CompleteTime;
	private String Status;
	private String TaskReport;

	public String getId() {
		return Id;
	}

	public String getTitle() {
		return Title;
	}

	public String getContentStr() {
		return ContentStr;
	}

	public String getDistributeUserName() {
		return DistributeUserName;
	}

	public String getReceiveUserName() {
		return ReceiveUserName;
	}

	public String getSuperviseUserName() {
		return SuperviseUserName;
	}

	public String getDistributeTime() {
		return DistributeTime;
	}

	public String getCompleteTime() {
		return CompleteTime;
	}

	public String getStatus() {
		return Status;
	}

	public String getTaskReport() {
		return TaskReport;
	}
}
