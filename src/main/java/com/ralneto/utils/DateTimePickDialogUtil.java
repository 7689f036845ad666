/*
 * Opens a date picker preset to today and writes the picked date into the given text field as
 * year-month-day.
 */
package com.ralneto.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;

/**
 * 日期选择对话框，选中的日期写入输入框
 */
public class DateTimePickDialogUtil {
	private Activity activity;

	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
	}

	public void dateTimePickDialog(final EditText inputDate) {
		Calendar calendar = Calendar.getInstance();
		new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// DatePicker months start at 0, hence the +1: month index 2 with day 5 becomes
				// "-03-05", with month and day zero-padded to two digits.
				inputDate.setText(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}
}
