/*
 * Holds one category and its courses; code that adds a course must append to all three lists so
 * that their indexes stay aligned.
 */
package com.ralneto.entity;

import java.util.ArrayList;

/**
 * 一个分类和它的课程（名称、ID、图片三个列表一一对应）
 */
public class AllCourseInfo {
	public String strTitle;
	public ArrayList<String> strCourseNameArray = new ArrayList<String>();
	public ArrayList<Integer> strCourseIdArray = new ArrayList<Integer>();
	public ArrayList<String> strCourseImageArray = new ArrayList<String>();
}
