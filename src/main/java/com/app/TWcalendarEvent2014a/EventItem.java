/*
 * Plain holder for one event row; the alert time is a long because a yyyymmddhhmm value exceeds
 * int range.
 */
package com.app.TWcalendarEvent2014a;

public class EventItem{
	public int eventID;
	public int eventDate;
	public int eventTime;
	public int eventToDate;
	public int eventToTime;
	public int eventCategory;
	public int eventColor;
	public String eventContent;
	public String eventAlert;
	public long eventAlertDateTime;
	public String markCal;
	public String eventVoice;
}
