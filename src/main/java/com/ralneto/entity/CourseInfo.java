/*
 * Plain holder for a course title and its title image string.
 */
package com.ralneto.entity;

public class CourseInfo {
	public String strTitle;
	public String strTitleImage;
}
