/*
 * Plain TextView subclass with no added behaviour, usable under its own tag in layouts.
 */
package com.ralneto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 项目列表中的数值文字
 */
public class TxtTxtView extends TextView {

	public TxtTxtView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
