package com.app.TWcalendarEvent2014a;

import android.content.Context;
import android.widget.ArrayAdapter;

// SCAFFOLD
public class CustomSpinnerAdapter extends ArrayAdapter<String> {
	public static String[] strings = new String[0];
	public CustomSpinnerAdapter(Context context, int resource, String[] objects) {
		super(context, resource, objects);
	}
}
