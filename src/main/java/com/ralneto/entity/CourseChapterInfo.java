/*
 * One chapter title plus two parallel lists; section name i pairs with video URL i.
 */
package com.ralneto.entity;

import java.util.ArrayList;

/**
 * 课程的一章：小节名称和对应的视频地址
 */
public class CourseChapterInfo {
	public String strChapter;
	public ArrayList<String> strSectionArray = new ArrayList<String>();
	public ArrayList<String> strShipinUrlArray = new ArrayList<String>();
}
