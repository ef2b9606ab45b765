package com.app.TWcalendarEvent2014a;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.Vector;

// SCAFFOLD
public class EventListAdapter extends ArrayAdapter<EventRowData> {
	public EventListAdapter(Context context, int resource, int textViewResourceId, Vector<EventRowData> objects) {
		super(context, resource, textViewResourceId, objects);
	}
}
