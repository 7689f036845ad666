/*
 * Project type that pairs a numeric ID, used as the key in ProjectTypeAdapter's checked set, with
 * its display name.
 */
package com.ralneto.entity;

/**
 * 项目类别
 */
public class ProjectTypeInfo {
	public int projectType;
	public String projectName;
}
