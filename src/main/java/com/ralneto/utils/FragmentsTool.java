/*
 * Declares private storage for a list of support-library fragments and a calendar instances
 * object, with a private init taking a Context.
 */
package com.ralneto.utils;

import android.content.Context;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

public class FragmentsTool { 
	private ArrayList<Fragment> fragmentVector;
	
	private CalendarContract.Instances instances;
	
	private void init(Context context){
	}
}
