/*
 * A plain holder that EventListAdapter reads each time it binds a row.
 */
package com.app.TWcalendarEvent2014a;

/**
 * One row of the event list: its position, the date and time text, and the event's content.
 */
public class EventRowData {
	public int id;
	public String description;
	public String title;

	public EventRowData(int id, String description, String title) {
		this.id = id;
		this.description = description;
		this.title = title;
	}
}
