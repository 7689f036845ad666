/*
 * Static helpers that read the device clock and return the current weekday, date or
 * minute-precision time as strings, or parse a date string into a Date. Each call builds its own
 * Calendar or SimpleDateFormat, so no state is shared between calls, and results follow the
 * device's default time zone.
 */
package com.ralneto.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GetDate {

	//获取当前星期
	public static String getWeek(){
		// Every Calendar.DAY_OF_WEEK value from SUNDAY to SATURDAY has a case below, so the empty
		// default is replaced on each call.
		String week = "";
		Calendar calendar = Calendar.getInstance();
		switch(calendar.get(Calendar.DAY_OF_WEEK)){
		case Calendar.SUNDAY :
			week = "星期日";
			break;
		case Calendar.MONDAY :
			week = "星期一";
			break;
		case Calendar.TUESDAY :
			week = "星期二";
			break;
		case Calendar.WEDNESDAY :
			week = "星期三";
			break;
		case Calendar.THURSDAY :
			week = "星期四";
			break;
		case Calendar.FRIDAY :
			week = "星期五";
			break;
		case Calendar.SATURDAY :
			week = "星期六";
			break;
		}
		return week;
		
	}
	//得到当前日期
	public static String getDate(){
		Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        String curDate = format.format(date);
        return curDate;
	}
	//获取当前时间，精确到分
	public static String getTime(){
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String curDate = df.format(new Date());
		// The formatted text has exactly one space, between date and time, so index 1 is the HH:mm
		// part; for example, a clock at five past nine yields 09:05.
		String[] times = curDate.split(" ");
		String time = times[1];
		return time;
		
	}
	//日期格式转化
	@SuppressLint("SimpleDateFormat")
	public static Date changeDate(String time){
		// On a ParseException the message is printed and null is returned, so callers must check
		// for null before using the Date.
		Date dateResult = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");
			dateResult = sdf.parse(time);
		} catch (ParseException e) {
			System.out.println(e.getMessage());
		}
		return dateResult;
	}
}
