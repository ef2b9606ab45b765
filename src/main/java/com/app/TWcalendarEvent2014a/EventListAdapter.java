/*
 * Binds EventRowData items to list rows, reusing a recycled row when the list offers one and
 * filling both text views on every call.
 */
package com.app.TWcalendarEvent2014a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Vector;

/**
 * Rows of the event list: the title in textViewResourceId and the date and time text in
 * R.id.description. ArrayAdapter's item id is the row position, which EventMgtActivity uses as
 * the index into its events.
 */
public class EventListAdapter extends ArrayAdapter<EventRowData> {
	private int mResource;
	/**
	 * The id of the title view, the same id handed to ArrayAdapter.
	 */
	private int mTitleId;

	public EventListAdapter(Context context, int resource, int textViewResourceId, Vector<EventRowData> objects) {
		super(context, resource, textViewResourceId, objects);
		mResource = resource;
		mTitleId = textViewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(mResource, parent, false);
		// Both texts are set each time, so a reused row keeps nothing of the item it showed
		// before.
		EventRowData rd = getItem(position);
		((TextView) row.findViewById(mTitleId)).setText(rd.title);
		((TextView) row.findViewById(R.id.description)).setText(rd.description);
		return row;
	}
}
