/*
 * Selectable person with a string ID and a name. Being Serializable, it can be returned by
 * CheckPersonActivity in the "person" extra that TaskDistributActivity reads.
 */
package com.ralneto.wang.entity;

import java.io.Serializable;

public class Person implements Serializable {
	private String ID;
	private String Name;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		this.ID = iD;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}
}
