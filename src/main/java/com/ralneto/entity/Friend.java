/*
 * Friend entry whose ID, name and photo are fixed by the constructor; it has no setters.
 */
package com.ralneto.entity;

public class Friend {
	private int id;
	private String name;
	private String photo;

	public Friend(int id, String name, String photo) {
		this.id = id;
		this.name = name;
		this.photo = photo;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
