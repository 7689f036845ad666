/*
 * Serializable holder for one application: applicant, approver, start and end times, feedback
 * text, type name and current state. Being Serializable, it can be put into an Intent extra whole.
 * UserName is an int while UserName1 is a String, and each has its own accessor.
 */
package com.ralneto.entity;

import java.io.Serializable;

public class Apply implements Serializable {
	private int Id;
	private int UserName;
	private String UserName1;
	private String ShenPiRen;
	private String ShenPiRenName;
	/**
	 * Times are kept as plain strings with no parsing here, so their format is whatever the source
	 * supplies.
	 */
	private String StartTime;
	private String EndTime;
	private String BackInfo;
	private String TypeName;
	private String StateNow;

	public int getId() {
		return Id;
	}

	public void setUserName(int userName) {
		this.UserName = userName;
	}

	public String getUserName1() {
		return UserName1;
	}

	public void setShenPiRen(String shenPiRen) {
		this.ShenPiRen = shenPiRen;
	}

	public String getShenPiRenName() {
		return ShenPiRenName;
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		this.StartTime = startTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		this.EndTime = endTime;
	}

	public String getBackInfo() {
		return BackInfo;
	}

	public void setBackInfo(String backInfo) {
		this.BackInfo = backInfo;
	}

	public void setTypeName(String typeName) {
		this.TypeName = typeName;
	}

	public String getStateNow() {
		return StateNow;
	}
}
