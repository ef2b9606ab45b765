/*
 * Backs a spinner whose rows carry a colour and no text. The closed view and the drop-down rows
 * both come from getColorView, which inflates a row or reuses one and paints it with
 * Global.eventColors[position].
 */
package com.app.TWcalendarEvent2014a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.Arrays;

/**
 * The event colour spinner: row i is the row layout with Global.eventColors[i] as its background.
 */
public class CustomSpinnerAdapter extends ArrayAdapter<String> {
	/**
	 * One empty entry per colour; only the count matters.
	 */
	public static String[] strings = new String[Global.eventColors.length];
	static {
		// Filled so no entry is null; the array is sized from eventColors, so every position the
		// spinner offers indexes a colour.
		Arrays.fill(strings, "");
	}

	private int mResource;

	public CustomSpinnerAdapter(Context context, int resource, String[] objects) {
		super(context, resource, objects);
		mResource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getColorView(position, convertView, parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getColorView(position, convertView, parent);
	}

	private View getColorView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(mResource, parent, false);
		// Set on every call, because a reused row still holds the colour of the position it showed
		// before.
		row.setBackgroundColor(Global.eventColors[position]);
		return row;
	}
}
