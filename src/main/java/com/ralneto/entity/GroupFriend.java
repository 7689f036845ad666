/*
 * Named group of friends; the list passed in is stored and returned as the same reference, so a
 * caller's later changes to it show up here.
 */
package com.ralneto.entity;

import java.util.List;

public class GroupFriend {
	private String name;
	private List<Friend> list;

	public GroupFriend(String name, List<Friend> list) {
		this.name = name;
		this.list = list;
	}

	public String getName() {
		return name;
	}

	public List<Friend> getList() {
		return list;
	}
}
