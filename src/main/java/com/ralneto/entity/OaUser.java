/*
 * Logged-in OA user: numeric ID, user name, password, MenDian and MenDianId, photo and Serils.
 * LoginActivity fills it with Gson from the server's result object, matching these field names to
 * the JSON keys. DasongardApp stores it as a Serializable object in preferences.
 */
package com.ralneto.entity;

import java.io.Serializable;

public class OaUser implements Serializable {
	private int Id;
	private String UserName;
	private String PassWord;
	private String MenDian;
	private String MenDianId;
	private String PeoplePhoto;
	private String Serils;

	public int getId() {
		return Id;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		this.UserName = userName;
	}

	public String getPassWord() {
		return PassWord;
	}

	public void setPassWord(String passWord) {
		this.PassWord = passWord;
	}

	public String getMenDian() {
		return MenDian;
	}

	public String getMenDianId() {
		return MenDianId;
	}

	public String getPeoplePhoto() {
		return PeoplePhoto;
	}

	public String getSerils() {
		return Serils;
	}
}
